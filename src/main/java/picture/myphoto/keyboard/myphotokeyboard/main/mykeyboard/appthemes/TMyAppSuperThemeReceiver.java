package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.helpers.PrefsHelper;

/**
 * Receives THEME_APPLIED from a theme package (extra "package-name"). The package is stored as
 * the theme to load, and the main screen applies it ("com.mykeyboard.THEME_APPLIED",
 * "com.mykeyboard.THEME_TO_LOAD").
 */
public class TMyAppSuperThemeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("package-name");
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        PrefsHelper.getPrefs(context).edit()
                .putString("package-name", packageName)
                .putString("com.mykeyboard.THEME_TO_LOAD", packageName)
                .putBoolean("com.mykeyboard.THEME_APPLIED", true)
                .apply();
    }
}
