/*
 * Wraps a click listener so a click first animates the snack bar away and calls the wrapped
 * listener only when that animation ends. The bar is marked as not showing at once, while the
 * animation is still running.
 */
package app.decor;

import android.view.View;

import k0.w_2;
import k0.z_2;

import picture.myphoto.keyboard.myphotokeyboard.imagepicker.widget.TIPSnackBarView;

public class SnackBarDismissListener implements View.OnClickListener {

    public final View.OnClickListener clickListener;
    public final TIPSnackBarView      snackBar;

    public SnackBarDismissListener(TIPSnackBarView snackBar, View.OnClickListener clickListener) {
        this.snackBar = snackBar;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final View view) {
        // The wrapped listener runs from this end action, so it fires after the animation rather
        // than at click time.
        Runnable endAction = new Runnable() {
            @Override
            public void run() {
                SnackBarDismissListener.this.clickListener.onClick(view);
            }
        };
        // Slide the snack bar out of view and fade it, then forward the click
        z_2 animator = w_2.b(snackBar);
        animator.g(snackBar.getHeight());
        animator.c(200L);
        animator.a(0.5F);
        View animatedView = animator.a.get();
        // The end action is attached only when the animator still holds a view; if it holds none,
        // the wrapped listener is not called.
        if (animatedView != null) {
            animatedView.animate().withEndAction(endAction);
        }
        // This flag is cleared at click time, before the animation has finished.
        snackBar.isShowing = false;
    }
}
