package contextutil;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check; hands on to ContextCompat.
 */
public final class ContextUtils {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
