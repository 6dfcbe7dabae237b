package metrics;

import android.content.res.Configuration;
import android.content.res.Resources;

import settings.AppSettings;

/**
 * Keyboard size for the screen: the full screen width, and the height from the settings for the
 * current orientation.
 */
public class ScreenMetrics {
    public static final ScreenMetrics instance = new ScreenMetrics();

    public int getKeyboardWidth(Configuration configuration) {
        return (int) (configuration.screenWidthDp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public int getKeyboardHeight() {
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return AppSettings.getInstance().getLandscapeKeyboardHeight();
        }
        return AppSettings.getInstance().getKeyboardHeight();
    }
}
