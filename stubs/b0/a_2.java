package b0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for AndroidX ContextCompat under the shrunk name the app calls (b0.a_2); hands on to ContextCompat. */
public final class a_2 {
    /** The lock ContextCompat holds for its shared state. */
    public static final Object a = new Object();

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
