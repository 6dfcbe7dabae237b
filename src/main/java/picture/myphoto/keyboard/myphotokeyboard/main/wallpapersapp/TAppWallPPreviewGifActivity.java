/*
 * Previews one animated wallpaper from a category and lets the user set it as a live wallpaper.
 * onCreate reads the SECTION and POSITION extras, picks the entry, resolves a playable path and
 * registers for surface events. surfaceCreated then builds a muted, looping MediaPlayer on that
 * path in the static PlayerHolder.sharedPlayer, and surfaceDestroyed releases it. The speed
 * buttons scale the speed field and, on API 23 and later, push it to the shared player. The set
 * button copies the source file, stores its path and speed in preferences and opens the system
 * live wallpaper chooser for TAppWallPGIFWallpaperService.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.helpers.AppUtils;
import app.helpers.PrefsHelper;
import base.BaseActivity;
import utils.DimensionUtils;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service.TAppWallPGIFWallpaperService;

public class TAppWallPPreviewGifActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener
{

    public RelativeLayout contentLayout;
	/**
	 * Editor over prefs; onClick writes GIF_ID and GIF_SPEED through it.
	 */
	public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
	public RelativeLayout progressLayout;
    public Surface surface;
	public int position;
    /**
     * Name of the selected entry, used as a file path; the set button checks and copies this file,
     * not playablePath.
     */
    public String sourcePath;
    /**
     * Path handed to the MediaPlayer in surfaceCreated: either sourcePath itself or the path
     * MediaUtils.getPremiumVideoPath derives from it.
     */
    public String playablePath;
    /**
     * Passed to the prepared and buffering listeners of each new player.
     */
    public PlayerHolder.PlayerCallback playerCallback;
    public ImageButton setButton;
    public ImageButton slowerButton;
    public ImageButton fasterButton;
    public TAppWallPCategory category;
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Android 8.0 leaves the orientation unspecified, other versions are held in portrait
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_preview_gif);

		ImageView closeButton = (ImageView) findViewById(R.id.exit_wallpaper);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// prefs must be set here, before setupStoragePaths and getPremiumVideoPath, which both
		// take it.
		prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
		prefsEditor = this.prefs.edit();

        AppUtils.setupStoragePaths(getApplicationContext(), this.prefs);

        setButton = findViewById(R.id.button_set);
        slowerButton = findViewById(R.id.slow_down);
        fasterButton = findViewById(R.id.speed_up);

        contentLayout = findViewById(R.id.content);
        progressLayout = findViewById(R.id.content_progress);

        contentLayout.setVisibility(View.VISIBLE);

        setButton.setOnClickListener(this);
        slowerButton.setOnClickListener(this);
        fasterButton.setOnClickListener(this);

        Intent intent = getIntent();
		// A missing SECTION extra selects category 0, and an index outside the static list gives
		// null.
		int section = intent.getIntExtra("SECTION", 0);
        category = TAppWallPCategory.getCategory(section);
		if(category == null)
		{
			// Returning after finish() keeps the code below from dereferencing a null category.
			finish();
			return;
		}

		// surfaceCreated reads playablePath and playerCallback, which are only set further down;
		// this works because the surface callback arrives after onCreate has returned.
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.wallpaper_content);
        // start new player
		surfaceView.getHolder().addCallback(this);

		// Get position of clicked gif wallpaper
        this.position = intent.getIntExtra("POSITION", 0);
        // Source path of the selected wallpaper
        this.sourcePath = this.category.getItem(position).name;
        // Playable GIF wp path
        if(!category.getItem(position).flagged)
        {
            // Unflagged entries play their own file and show the progress layout. Flagged entries,
            // and unflagged ones whose file is missing, use the MediaUtils path with the progress
            // layout hidden.
            this.playablePath = this.sourcePath;
            this.progressLayout.setVisibility(View.VISIBLE);
            // If the GIF source exists play it, otherwise play the path resolved by MediaUtils
            if(!new File(this.playablePath).exists())
            {
                this.playablePath = MediaUtils.getPremiumVideoPath(this.sourcePath, this.prefs);
                this.progressLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            this.playablePath = MediaUtils.getPremiumVideoPath(this.sourcePath, this.prefs);
            this.progressLayout.setVisibility(View.GONE);

        }

        // Set here so that surfaceCreated, which runs after onCreate, can hand it to the listeners
        // of the new player.
        this.playerCallback = new GifPlayerCallback();
	}


    @Override
    public void onClick(View view)
    {
            // Dispatches on the view id of the three buttons registered in onCreate; any other id
            // matches no case and does nothing.
            switch(view.getId())
            {
                case R.id.button_set:
                {
                        // The selected file may not exist
                        File picture = new File(sourcePath);
                        // Only sourcePath is checked: when that file is missing the toast is the
                        // only result, even if playablePath would play.
                        if(picture.exists())
                        {

                            String wpPath = sourcePath;
                            try
                                {
                                    // A failed copy is only logged, and the steps below still run
                                    // and point the wallpaper at the target file.
                                    MediaUtils.copyFile(new File(sourcePath), DimensionUtils.getGifWallpaperFile(getApplicationContext()));
                                }catch (Exception e){
                                e.printStackTrace();
                            }
                            try
                            {
                                File image = DimensionUtils.getGifWallpaperFile(getApplicationContext());

                                try
                                {
                                    // Registers the copied file in MediaStore as an mp4 video; any
                                    // failure here is swallowed, so the wallpaper is still
                                    // applied.
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Video.Media.DATA, image.getAbsolutePath());
                                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                                    getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                }
                                catch (Exception ex){}

                                // Remember the chosen GIF and its speed for the wallpaper service
                                this.prefsEditor.putString("GIF_ID", wpPath);
                                this.prefsEditor.putFloat("GIF_SPEED", this.speed);
                                // commit() writes synchronously, so both values are stored before
                                // the chooser activity is launched.
                                this.prefsEditor.commit();
                                // Apply LiveWallpaper
                                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                // Names TAppWallPGIFWallpaperService as the live wallpaper
                                // component the system chooser should offer.
                                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext(), TAppWallPGIFWallpaperService.class));
                                intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                                startActivityForResult(intent, 38);
                            }
                            catch(Exception e)
                            {
                                getApplicationContext();
                                int mode = MediaUtils.defaultIndex;
                            }
                        }
                        else
                        {
                            // A duration of 0 equals Toast.LENGTH_SHORT, as in the other toasts
                            // here.
                            Toast.makeText(getApplicationContext(), "This Wallpaper not Exist!", 0).show();
                        }
                }
                break;

                case R.id.speed_up:
                {
                    try
                    {
                        // The toast shows the speed before it is scaled. Starting at 1.0, 1.1 to
                        // the 24th is about 9.85, so the 25th press is still allowed and lifts
                        // speed to about 10.83; after that the cap refuses every further press.
                        if(speed >= 10)
                        {
                            Toast.makeText(getApplicationContext(), "Can't get faster!", 0).show();
                            return;
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", 0).show();
                            // Compound assignment narrows the double product back to float.
                            speed *= 1.1;
                        }
                    }
                    catch(Exception e)
                    {
                        getApplicationContext();
                        int mode = MediaUtils.defaultIndex;
                    }

                    try
                    {
                        // PlaybackParams needs API 23, so on older versions only the speed field
                        // changes. An exception here, for example when no shared player exists, is
                        // logged.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            PlayerHolder.sharedPlayer.setPlaybackParams(PlayerHolder.sharedPlayer.getPlaybackParams().setSpeed(speed));
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                break;

                case R.id.slow_down:
                {
                    try
                    {
                        // Starting at 1.0, 0.9 to the 21st is about 0.109, so the 22nd press
                        // brings speed to about 0.098 and later presses are refused.
                        if(speed <= 0.1)
                        {
                            Toast.makeText(getApplicationContext(), "Can't get slower!", 0).show();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", 0).show();
                            speed *= 0.9;

                            // Unlike speed_up, the player update sits in the same try, so a
                            // failure here is caught silently by the block below.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                PlayerHolder.sharedPlayer.setPlaybackParams(PlayerHolder.sharedPlayer.getPlaybackParams().setSpeed(speed));
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        getApplicationContext();
                        int mode = MediaUtils.defaultIndex;
                    }
                }
                break;
            }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
	{
		// Only the reference is refreshed; the running player keeps the surface it was given in
		// surfaceCreated.
		this.surface = surfaceholder.getSurface();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder)
	{
	    this.surface = surfaceholder.getSurface();
        getApplicationContext();
        String path = this.playablePath;
        Surface targetSurface = this.surface;
        PlayerHolder.PlayerCallback callback = this.playerCallback;

        // Release any previous shared player
        MediaPlayer oldPlayer = PlayerHolder.sharedPlayer;
        // sharedPlayer is static, so a player from an earlier surface may still exist. It is
        // stopped and released, and currentPath cleared, before a new one is made.
        if(oldPlayer != null)
        {
            PlayerHolder.currentPath = null;
            oldPlayer.stop();
            PlayerHolder.sharedPlayer.reset();
            PlayerHolder.sharedPlayer.release();
            PlayerHolder.sharedPlayer = null;
        }

        String activePath = PlayerHolder.currentPath;
        if(activePath != null && activePath.equals(path))
        {
            MediaPlayer player = PlayerHolder.sharedPlayer;
            if(player != null && player.isPlaying())
            {
                return;
            }
        }

        PlayerHolder.currentPath = path;
        PlayerHolder.sharedPlayer = new MediaPlayer();
        // Zero volume on both channels makes the preview play silently.
        PlayerHolder.sharedPlayer.setVolume(0.0f, 0.0f);
        PlayerHolder.sharedPlayer.setOnPreparedListener(new GifPreparedListener(callback));
        try
        {
            // A failed setDataSource is logged and the new player is released.
            PlayerHolder.sharedPlayer.setDataSource(path);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            PlayerHolder.sharedPlayer.release();
            PlayerHolder.sharedPlayer = null;
            PlayerHolder.currentPath = null;
            return;
        }
        // setDataSource has already run, as prepareAsync requires. prepareAsync returns at once,
        // and GifPreparedListener is called when the player is ready.
        PlayerHolder.sharedPlayer.setSurface(targetSurface);
        PlayerHolder.sharedPlayer.setLooping(true);
        PlayerHolder.sharedPlayer.setOnBufferingUpdateListener(new BufferingListener(callback));
        PlayerHolder.sharedPlayer.prepareAsync();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
		// The shared player is released here; surfaceCreated starts a new one.
		this.surface = null;
		MediaPlayer player = PlayerHolder.sharedPlayer;
		if(player != null)
		{
			PlayerHolder.currentPath = null;
			// Clearing both statics after release lets the next surfaceCreated start from scratch.
			player.release();
			PlayerHolder.sharedPlayer = null;
		}
	}

    // default video speed
    public float speed = 1.0f;

    /** The player callback of this preview, through which the listeners reach it. */
    public class GifPlayerCallback implements PlayerHolder.PlayerCallback {
        /**
         * Gives holders of this callback a reference to the enclosing preview activity.
         */
        public final TAppWallPPreviewGifActivity activity = TAppWallPPreviewGifActivity.this;
    }
}
