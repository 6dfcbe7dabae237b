package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes settings whose keys are string resources.
 */
public class SettingsEditorUtils {
    public static void putBoolean(Context context, int keyResId, SharedPreferences.Editor editor, boolean value) {
        editor.putBoolean(context.getString(keyResId), value);
    }
}
