package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;

/**
 * Reads the device's memory figures and formats byte counts for the RAM boost screen.
 */
public final class MemoryBooster {
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A fresh snapshot of the system's memory, or null when there is no ActivityManager.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    /**
     * Scales a byte count by 1024 until it is below 1024 or the unit is TB, e.g. 1610612736 gives
     * 1.5 GB. A negative count keeps its sign.
     */
    public static FormattedSize formatSize(long bytes) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new FormattedSize(value, UNITS[unit]);
    }

    /**
     * A scaled size and its unit.
     */
    public static class FormattedSize {
        public final double value;
        public final String suffix;

        public FormattedSize(double value, String suffix) {
            this.value = value;
            this.suffix = suffix;
        }

        /**
         * The value with two decimals, the separator, then the unit, e.g. "1.50 GB" for " ".
         */
        public String toText(String separator) {
            return new DecimalFormat("0.00").format(value) + separator + suffix;
        }
    }
}
