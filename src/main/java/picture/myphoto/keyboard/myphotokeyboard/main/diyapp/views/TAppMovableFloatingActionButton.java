package picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Floating button of the DIY editor that the user can drag anywhere inside its parent. A touch
 * that moves less than the touch slop counts as a click.
 */
public class TAppMovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    public static final float CLICK_DRAG_TOLERANCE = 10f;
    public float downRawX;
    public float downRawY;
    public float offsetX;
    public float offsetY;

    public TAppMovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public TAppMovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public TAppMovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            offsetX = view.getX() - downRawX;
            offsetY = view.getY() - downRawY;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            View parent = (View) view.getParent();
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // The button stays inside the parent, margins included.
            float newX = Math.max(params.leftMargin, event.getRawX() + offsetX);
            newX = Math.min(parentWidth - view.getWidth() - params.rightMargin, newX);
            float newY = Math.max(params.topMargin, event.getRawY() + offsetY);
            newY = Math.min(parentHeight - view.getHeight() - params.bottomMargin, newY);
            view.animate().x(newX).y(newY).setDuration(0).start();
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float dx = event.getRawX() - downRawX;
            float dy = event.getRawY() - downRawY;
            if (Math.abs(dx) < CLICK_DRAG_TOLERANCE && Math.abs(dy) < CLICK_DRAG_TOLERANCE) {
                return performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
