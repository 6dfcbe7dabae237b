/*
 * Static helpers that read and write the SharedPreferences file named by
 * PrefsHelper.getPreferencesName, opened in mode 0. Readers never throw and return a fixed
 * fallback when the context is null or the read fails. Writers do nothing on a null context and
 * save with apply(), which writes in the background.
 */
package app.diy.theme;

import android.content.Context;

import app.helpers.PrefsHelper;

public class PreferenceHelper {
    /**
     * The caller's default applies only when the key is missing; a null context or a failed read,
     * such as a value stored under another type, returns false whatever bl is.
     */
    public static boolean getBoolean2(Context context, String key, boolean bl) {
        if (context == null) {
            return false;
        }
        try {
            return context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).getBoolean(key, bl);
        }
        catch (Exception exception) {
            return false;
        }
    }

    /**
     * Same fallback rule as the other readers: getFloat2(null, k, 1.5f) returns 0.0f, not 1.5f.
     */
    public static float getFloat2(Context context, String key, float defaultValue) {
        if (context == null) {
            return 0.0f;
        }
        try {
            return context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).getFloat(key, defaultValue);
        }
        catch (Exception exception) {
            return 0.0f;
        }
    }

    public static int getInt2(Context context, String key) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).getInt(key, 0);
        }
        catch (Exception exception) {
            return 0;
        }
    }

    /**
     * The default is used only for a missing key; a null context or a failed read gives 0, so
     * getIntOrDefault(null, "screenWidth", 720) returns 0.
     */
    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).getInt(key, defaultValue);
        }
        catch (Exception exception) {
            return 0;
        }
    }

    public static String getString2(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {
            return context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).getString(key, "");
        }
        catch (Exception exception) {
            return "";
        }
    }

    /**
     * A null context or a failed read returns "" rather than defaultValue.
     */
    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        if (context == null) {
            return "";
        }
        try {
            return context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).getString(key, defaultValue);
        }
        catch (Exception exception) {
            return "";
        }
    }

    /**
     * Unlike the readers, the writers do not catch exceptions, so a failure while opening or
     * editing reaches the caller.
     */
    public static void putFloat2(Context context, String key, float value) {
        if (context != null) {
            context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).edit().putFloat(key, value).apply();
        }
    }

    public static void putInt2(Context context, String key, int value) {
        if (context != null) {
            context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).edit().putInt(key, value).apply();
        }
    }

    public static void putString2(Context context, String key, String value) {
        if (context != null) {
            context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).edit().putString(key, value).apply();
        }
    }

    public static void putBoolean2(Context context, String key, boolean bl) {
        if (context != null) {
            context.getSharedPreferences(PrefsHelper.getPreferencesName(context), 0).edit().putBoolean(key, bl).apply();
        }
    }
}
