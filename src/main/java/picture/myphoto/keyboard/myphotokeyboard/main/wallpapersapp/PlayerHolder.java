/*
 * Static slots for one shared MediaPlayer and its current path, both null until set, plus an empty
 * callback type.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.media.MediaPlayer;

public class PlayerHolder {

    public static MediaPlayer sharedPlayer = null;
    public static String currentPath = null;

    public interface PlayerCallback {
    }
}
