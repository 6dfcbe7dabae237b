// Stand-in for Crashlytics' DataCollectionArbiter under its shrunk name a0_2: keeps whether crash
// data collection is on, in the app's Crashlytics preferences (nothing is collected here).
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

public class a0_2 {
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    /** The Crashlytics preferences. */
    public final SharedPreferences a;
    /** The app. */
    public final na.d_2 b;
    /** Lock for d and e. */
    public final Object c = new Object();
    /** Completed while collection is enabled. */
    public TaskCompletionSource<Void> d = new TaskCompletionSource<>();
    /** Whether d has been completed. */
    public boolean e;
    /** Whether the setting came from the manifest only. */
    public boolean f;
    /** The resolved setting; null for the app's default. */
    public Boolean g;

    public a0_2(na.d_2 app) {
        b = app;
        a = app.a.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        g = a.contains(KEY) ? a.getBoolean(KEY, true) : null;
    }

    /** The stored setting, or null when none is stored. */
    public Boolean a(Context context) {
        return a.contains(KEY) ? a.getBoolean(KEY, true) : null;
    }

    /** isAutomaticDataCollectionEnabled */
    public synchronized boolean b() {
        return g == null || g;
    }
}
