package kotlin.reflect.jvm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import model.ThemeModel;

/**
 * The app's DIY-theme store, left in this package by the shrunk build: saveTheme keeps a saved theme,
 * as JSON under "diy_theme_" plus its name, in the default preferences.
 */
public final class DiyThemeStore {
    /** Writes at once when commitNow is set, else in the background. */
    public static void saveTheme(Context context, ThemeModel theme, boolean commitNow) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("diy_theme_" + theme.name, new Gson().toJson(theme));
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
