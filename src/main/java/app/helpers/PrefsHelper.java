package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the chaining helper used by KeyboardStorage, and the lookups of the app's one preferences
 * file: the default shared preferences, which KeyboardStorage and the settings screens use too.
 */
public final class PrefsHelper {
    public static String getPrefsName(Context context) {
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    public static String getPreferencesName(Context context) {
        return getPrefsName(context);
    }

    public static String getPreferenceName(Context context) {
        return getPrefsName(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences get(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getPrefs(context);
    }

    /**
     * Stages the value in the editor without committing it, and returns an empty builder so the
     * next path can be built in the same expression.
     */
    public static StringBuilder putStringThenBuilder(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
        return new StringBuilder();
    }
}
