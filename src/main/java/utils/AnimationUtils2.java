package utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Toast;

/**
 * Circular reveal / hide of a view from a point, and short messages.
 */
public final class AnimationUtils2 {
    /**
     * Reveals the view (show true) as a circle growing from (centerX, centerY) to cover it, or
     * hides it with the circle shrinking to that point. A negative duration keeps the system
     * default. The listener, when given, hears the animation's start and end. A view that is not
     * attached to a window cannot be animated: the listener then hears an immediate end.
     */
    public static void animateVisibility(View view, Animator.AnimatorListener listener, boolean show,
                                         int centerX, int centerY, long duration) {
        Animator animator;
        if (view.isAttachedToWindow()) {
            float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
            animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                    show ? 0f : radius, show ? radius : 0f);
            if (duration >= 0) {
                animator.setDuration(duration);
            }
        } else {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void animate(View view, Animator.AnimatorListener listener, boolean show, int centerX, int centerY, long duration) {
        animateVisibility(view, listener, show, centerX, centerY, duration);
    }

    public static void reveal(View view, Animator.AnimatorListener listener, boolean show, int centerX, int centerY, long duration) {
        animateVisibility(view, listener, show, centerX, centerY, duration);
    }

    public static void circularReveal(View view, Animator.AnimatorListener listener, boolean show, int centerX, int centerY, long duration) {
        animateVisibility(view, listener, show, centerX, centerY, duration);
    }

    public static void startCircularReveal(View view, Animator.AnimatorListener listener, boolean show, int centerX, int centerY, long duration) {
        animateVisibility(view, listener, show, centerX, centerY, duration);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }
}
