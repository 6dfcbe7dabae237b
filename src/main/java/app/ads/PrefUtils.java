/*
 * Reads a string preference and falls back to a string resource when the key is absent.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;

public final class PrefUtils {
    public  static String getStringPreference(final Activity activity,
                                       final int defaultResId, final SharedPreferences prefs, final String key) {
        // The default is looked up in resources on every call, even when the key exists; an
        // unknown resource ID throws.
        return prefs.getString(key, activity.getResources().getString(defaultResId));
    }
}
