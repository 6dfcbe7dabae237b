package utils;

import android.app.ActivityManager;

/**
 * Memory figures of the device.
 */
public class MemoryUtils {
    /** A byte count in the largest unit that keeps it at least 1. */
    public static class MemorySize {
        public final double value;
        public final String unit;

        public MemorySize(double value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The device's memory state, or null without an activity manager. */
    public static ActivityManager.MemoryInfo getMemoryInfo(ActivityManager activityManager) {
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    public static MemorySize toMemorySize(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new MemorySize(value, UNITS[unit]);
    }
}
