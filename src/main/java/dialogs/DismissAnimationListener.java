/*
 * Completes the animated close of an AnimatedBottomDialog by closing it for real once its hide
 * animation finishes.
 */
package dialogs;

import android.view.animation.Animation;

public class DismissAnimationListener implements Animation.AnimationListener {
    public final AnimatedBottomDialog dialog;

    public DismissAnimationListener(AnimatedBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting to contentView runs the close after this animation callback has returned,
        // instead of removing the window from inside it.
        dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismissImmediately();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
