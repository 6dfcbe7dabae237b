/*
 * Keeps one shared MediaPlayer. release() stops it if playing, resets it, releases it and sets it
 * to null, so repeated calls do nothing. The prepared listener starts that shared player.
 */
package app.wallpaper;

import android.media.MediaPlayer;

public class SoundPlayer {
    public static MediaPlayer player;

    public static void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }

            player.reset();
            player.release();
            player = null;
        }
    }

    public static class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            player.start();
        }
    }
}
