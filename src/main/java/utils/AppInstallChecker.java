package utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a package, such as a theme APK, is installed.
 */
public final class AppInstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
