package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.SharedPreferences;

/**
 * Helper for SharedPreferences values.
 */
public final class PrefsHelper {

    /**
     * Reads an integer from prefs (or the default value), adds increment and puts the sum into editor
     * under keyToIncrement. The editor is not committed.
     *
     * @param prefs          - SharedPreferences to read
     * @param key            - SharedPreferences key to read
     * @param defaultValue   - Initial value if nothing is stored
     * @param increment      - increment value
     * @param editor         - SharedPreferences.Editor to write
     * @param keyToIncrement - key the sum is written under
     */
    public static void incrementInt(final SharedPreferences prefs,
                             final String key,
                             final int defaultValue,
                             final int increment,
                             final SharedPreferences.Editor editor,
                             final String keyToIncrement) {
        // key and keyToIncrement may differ, so this can write a counter under a new key. Int
        // addition wraps: Integer.MAX_VALUE + 1 stores Integer.MIN_VALUE. The caller must commit
        // or apply editor.
        editor.putInt(keyToIncrement, prefs.getInt(key, defaultValue) + increment);
    }

}
