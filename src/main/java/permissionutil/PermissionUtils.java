package permissionutil;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests; hand on to ActivityCompat.
 */
public final class PermissionUtils {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
