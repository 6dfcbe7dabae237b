/*
 * Closes the dialog when the dialog's layout is touched.
 */
package dialogs;

import android.view.MotionEvent;
import android.view.View;

public class DismissTouchListener implements View.OnTouchListener {
    public final AnimatedBottomDialog dialog;

    public DismissTouchListener(AnimatedBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dialog.dismiss();
        // Returning false leaves the touch unconsumed, so other handling of the event still runs.
        return false;
    }
}
