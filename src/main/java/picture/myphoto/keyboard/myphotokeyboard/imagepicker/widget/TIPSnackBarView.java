package picture.myphoto.keyboard.myphotokeyboard.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A message bar of the image picker that slides in from the bottom; isShowing tells whether it is
 * out.
 */
public class TIPSnackBarView extends RelativeLayout {
    public boolean isShowing;

    public TIPSnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
