/*
 * Platform text view whose font hook is empty, so it keeps whatever typeface its layout attributes
 * give it.
 */
package picture.myphoto.keyboard.myphotokeyboard.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TAppTextViewSubTitle extends TextView {
    public TAppTextViewSubTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    private void setType(Context context) {
    }
}
