// Stand-in for OneSignal push (the SDK is not served; no push is registered or received): keeps
// the log levels, app id and handler the app sets; members under the shrunk names the app uses.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    /** Log level for logcat. */
    public static LOG_LEVEL g = LOG_LEVEL.WARN;
    /** Log level for on-screen alerts. */
    public static LOG_LEVEL f = LOG_LEVEL.NONE;
    /** The notification-opened handler. */
    public static s_2 n;
    /** Whether initialisation has finished. */
    public static boolean o;
    private static String appId;
    private static Context appContext;

    /** setAppId */
    public static void U(String id) {
        appId = id;
    }

    /** initWithContext */
    public static void C(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        o = true;
    }

    /** Runs what waited for initialisation; there is nothing to deliver here. */
    public static void i() {
    }

    /** Notification-opened handler. */
    public interface s_2 {
    }
}
