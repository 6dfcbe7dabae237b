package permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check; hands on to ContextCompat.
 */
public final class PermissionHelper {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
