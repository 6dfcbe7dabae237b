package k0;

import android.view.View;

/** Stand-in for AndroidX ViewCompat under the shrunk name k0.w_2. */
public final class w_2 {
    /** ViewCompat.animate: the view's property animator. */
    public static z_2 b(View view) {
        return new z_2(view);
    }
}
