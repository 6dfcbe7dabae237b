package internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layer over the window content that holds the key previews, placed by the keyboard view's
 * window position.
 */
public class PreviewPlacerView extends RelativeLayout {
    public final int[] keyboardViewOrigin = new int[2];
    public int keyboardViewWidth;
    public int keyboardViewHeight;

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context);
        setWillNotDraw(false);
    }

    public void setKeyboardViewGeometry(int[] origin, int width, int height) {
        keyboardViewOrigin[0] = origin[0];
        keyboardViewOrigin[1] = origin[1];
        keyboardViewWidth = width;
        keyboardViewHeight = height;
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }
}
