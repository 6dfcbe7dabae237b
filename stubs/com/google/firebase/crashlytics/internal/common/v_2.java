// Stand-in for CrashlyticsCore under its shrunk name v_2 (no crash report is sent here).
package com.google.firebase.crashlytics.internal.common;

public class v_2 {
    /** The data-collection arbiter. */
    public final a0_2 b;

    public v_2(na.d_2 app) {
        b = new a0_2(app);
    }
}
