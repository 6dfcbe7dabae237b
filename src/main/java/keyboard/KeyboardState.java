package keyboard;

import java.util.List;

/**
 * A built keyboard: its keys in keyboard coordinates, its size and the element it shows.
 */
public class KeyboardState {
    public static class Params {
        /** Element id of the keyboard: 0 alphabet, 1 and 2 shifted, 3 shift locked, 4 shift-lock shifted, 5 and up symbols and others. */
        public int shiftMode;
        public int width;
        public int height;
    }

    public final Params params;
    public final List<KeyboardKey> keys;

    public KeyboardState(Params params, List<KeyboardKey> keys) {
        this.params = params;
        this.keys = keys;
    }

    /** The first key with this code, or null. */
    public KeyboardKey getKey(int code) {
        for (KeyboardKey key : keys) {
            if (!(key instanceof KeyboardKey.Spacer) && key.code == code) {
                return key;
            }
        }
        return null;
    }
}
