/*
 * Closes ThemePickerDialog when its root layout is touched; it returns false, so the touch is not
 * consumed and still reaches the view's own handling.
 */
package themepicker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismiss touch listener
 */
public class DismissTouchListener implements View.OnTouchListener {
    public final ThemePickerDialog dialog;
    public DismissTouchListener(ThemePickerDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dialog.dismiss();
        return false;
    }
}
