package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.helpers.PrefsHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.TMyApkThemeInstaller;

/**
 * Receives THEME_APPLIED from a theme package (extra "package-name"). The package is stored as
 * the theme to load ("package-name", "com.mykeyboard.THEME_APPLIED", "com.mykeyboard.THEME_TO_LOAD",
 * which the main screen reads too), and the installer job copies its theme in and applies it, with
 * the job id and extras the main screen uses.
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
        Intent work = new Intent(context, TMyApkThemeInstaller.class);
        work.putExtra("package-name", packageName);
        JobIntentService.enqueueWork(context, TMyApkThemeInstaller.class, 1986, work);
    }
}
