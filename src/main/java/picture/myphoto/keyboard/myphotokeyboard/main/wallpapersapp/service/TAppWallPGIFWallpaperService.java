/*
 * Plays a stored GIF path as a muted, looping video on the wallpaper surface whenever the
 * wallpaper becomes visible, and releases the player when it is hidden or destroyed. Each engine
 * reads GIF_SPEED when it is created and keeps it current through a preference listener. The
 * surface holder saved in onSurfaceCreated is the render target. The player lives in the static
 * SoundPlayer.player, so every engine in the process uses the same instance.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.wallpaper.SoundPlayer;

import app.helpers.PrefsHelper;

import utils.DimensionUtils;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;

public class TAppWallPGIFWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GifEngine();
	}

	public class GifEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		public float gifSpeed;
		public SurfaceHolder surfaceHolder;

		public GifEngine() {
			SharedPreferences shp = PrefsHelper.get(getApplicationContext());
			gifSpeed = shp.getFloat("GIF_SPEED", 1.0f);
			shp.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			if (key == null) {
				return;
			}

			// The new speed is only stored; a running player keeps its speed until the next
			// visible start.
			if (key.equals("GIF_ID") || key.equals("GIF_SPEED")) {

				gifSpeed = sharedPreferences.getFloat("GIF_SPEED", 1.0f);
			}

		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				// Nothing plays until onSurfaceCreated has stored a holder.
				if (surfaceHolder != null) {
					Context context = getApplicationContext();
					Uri uri = MediaUtils.getFileUri(getApplicationContext(), DimensionUtils.getGifPath(getApplicationContext()));
					Surface surface = surfaceHolder.getSurface();
					float speed = gifSpeed;
					// Releases any earlier player before the static field is replaced.
					if (SoundPlayer.player != null) {
						SoundPlayer.release();
					}
					// Muted, looping playback of the GIF video on the wallpaper surface
					SoundPlayer.player = new MediaPlayer();
					SoundPlayer.player.setVolume(0.0f, 0.0f);
					SoundPlayer.player.setOnPreparedListener(new SoundPlayer.PlayerPreparedListener());
					try {
						SoundPlayer.player.setDataSource(context, uri);
						SoundPlayer.player.setSurface(surface);
						SoundPlayer.player.setLooping(true);
						// Playback parameters exist only from API 23; older devices play at normal
						// speed.
						if (Build.VERSION.SDK_INT >= 23) {
							MediaPlayer player = SoundPlayer.player;
							player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
						}
						// Prepares asynchronously, and completion goes to the listener set above.
						SoundPlayer.player.prepareAsync();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				SoundPlayer.release();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceHolder = holder;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			SoundPlayer.release();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			SharedPreferences shp = PrefsHelper.get(getApplicationContext());
			// Undoes the registration made in the constructor.
			shp.unregisterOnSharedPreferenceChangeListener(this);
		}
	}
}
