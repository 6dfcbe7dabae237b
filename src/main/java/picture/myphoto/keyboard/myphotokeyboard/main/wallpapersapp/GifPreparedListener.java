/*
 * When a MediaPlayer finishes preparing, hides the gif preview activity's progress layout through
 * the callback, which must be a TAppWallPPreviewGifActivity.GifPlayerCallback or the cast throws,
 * then starts PlayerHolder.sharedPlayer rather than the mp argument.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.media.MediaPlayer;
import android.view.View;

  public class GifPreparedListener implements MediaPlayer.OnPreparedListener {
        public final PlayerHolder.PlayerCallback listener;

        public GifPreparedListener(PlayerHolder.PlayerCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (listener != null) {
                ((TAppWallPPreviewGifActivity.GifPlayerCallback) listener).activity.progressLayout.setVisibility(View.GONE);
            }

            PlayerHolder.sharedPlayer.start();
        }
    }
