package keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that shows one built keyboard.
 */
public class BaseKeyboardView extends View {
    public KeyboardState keyboard;
    /** Added to touch y before key detection. */
    public int verticalCorrection;

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboard(KeyboardState keyboard) {
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public KeyboardState getKeyboard() {
        return keyboard;
    }

    public int getVerticalCorrection() {
        return verticalCorrection;
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }
}
