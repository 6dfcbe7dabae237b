package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.helpers.PrefsHelper;

/**
 * The app's preferences, as the boost screens read them.
 */
public final class PrefsManager {
    public static SharedPreferences getPreferences(Context context) {
        return PrefsHelper.getPreferences(context);
    }
}
