package c1;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** Stand-in for AndroidX PreferenceManager under the shrunk name c1.a_2; hands on to it. */
public final class a_2 {
    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The name of the default preferences file (PreferenceManager keeps its own getter private). */
    public static String b(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
