package k0;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.lang.ref.WeakReference;

/** Stand-in for AndroidX ViewPropertyAnimatorCompat under the shrunk name k0.z_2; hands on to it. */
public final class z_2 {
    public final WeakReference<View> a;
    private final ViewPropertyAnimatorCompat animator;

    z_2(View view) {
        this.a = new WeakReference<>(view);
        this.animator = ViewCompat.animate(view);
    }

    public z_2 a(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public z_2 c(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public z_2 g(float translationY) {
        animator.translationY(translationY);
        return this;
    }
}
