/*
 * Finishes the animated close of ThemePickerDialog: when the exit animation ends,
 * dismissImmediately is called, which skips the overridden dismiss so the exit animation does not
 * start again.
 */
package themepicker;

import android.view.animation.Animation;

/**
 * This class dismisses dialog box on animation end
 */
public class DismissAnimationListener implements Animation.AnimationListener {
    public final ThemePickerDialog dialog;
    public DismissAnimationListener(ThemePickerDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting runs the close after the animation callback has returned, rather than inside it.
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
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
