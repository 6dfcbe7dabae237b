/*
 * Listens for MediaPlayer buffering-progress updates on behalf of a PlayerHolder.PlayerCallback
 * fixed at construction. An update does nothing beyond a null check of that callback.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.media.MediaPlayer;

import java.util.Objects;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final PlayerHolder.PlayerCallback callback;

    public BufferingListener(PlayerHolder.PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        PlayerHolder.PlayerCallback playerCallback = this.callback;
        if (playerCallback != null) {
            Objects.requireNonNull(playerCallback);
        }
    }
}
