package app.util;

/**
 * Stops the pack downloads still running when a detail screen is left.
 */
public final class AdSessionHelper {
    public static void cancelAll() {
        e.a_2.c();
    }
}
