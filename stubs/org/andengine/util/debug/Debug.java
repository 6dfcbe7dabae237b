package org.andengine.util.debug;

import android.util.Log;

/**
 * Stand-in for AndEngine's debug log, under the shrunk member names the app calls: a writes a debug
 * line, b an error line with its cause.
 */
public final class Debug {
    private static final String TAG = "AndEngine";

    private Debug() {
    }

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void b(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
