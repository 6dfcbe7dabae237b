package app.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Checks on an activity's life and on this keyboard's state in the system settings.
 */
public final class ActivityStateUtil {
    /**
     * True while the activity is neither finishing nor destroyed, so its views may be touched.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityValid(activity);
    }

    /**
     * True when one of this app's input methods is enabled in the system settings.
     */
    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return false;
        }
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the default input method is one of this app's.
     */
    public static boolean isKeyboardSelected(Context context) {
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return current != null && current.startsWith(context.getPackageName() + "/");
    }
}
