package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.diy.theme.PreferenceHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.PrefsHelper;

/**
 * Preference reads and writes under the names the theme editor and the theme list use; they
 * hand on to PreferenceHelper and to the counter helper of the main screen.
 */
public final class PrefUtils {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceHelper.getBoolean2(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceHelper.getIntOrDefault(context, key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return PreferenceHelper.getString2(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceHelper.putBoolean2(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceHelper.putInt2(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceHelper.putString2(context, key, value);
    }

    public static void incrementInt(SharedPreferences prefs, String key, int defaultValue, int increment,
                                    SharedPreferences.Editor editor, String keyToIncrement) {
        PrefsHelper.incrementInt(prefs, key, defaultValue, increment, editor, keyToIncrement);
    }
}
