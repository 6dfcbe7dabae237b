package app.helpers;

import android.content.SharedPreferences;

/**
 * Holds the chaining helper used by KeyboardStorage.
 */
public final class PrefsHelper {
    /**
     * Stages the value in the editor without committing it, and returns an empty builder so the
     * next path can be built in the same expression.
     */
    public static StringBuilder putStringThenBuilder(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
        return new StringBuilder();
    }
}
