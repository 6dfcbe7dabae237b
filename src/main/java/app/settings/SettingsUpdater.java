package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stages a boolean setting whose preference key is a string resource. The caller commits.
 */
public final class SettingsUpdater {
    public static void putBoolean(Context context, int keyResId, SharedPreferences.Editor editor, boolean value) {
        editor.putBoolean(context.getString(keyResId), value);
    }
}
