// Stand-in for FirebaseCrashlytics under its shrunk name sa.d_2 (no crash report is sent here).
package sa;

import com.google.firebase.crashlytics.internal.common.v_2;

public class d_2 {
    /** The Crashlytics core. */
    public final v_2 a;

    public d_2(na.d_2 app) {
        a = new v_2(app);
    }
}
