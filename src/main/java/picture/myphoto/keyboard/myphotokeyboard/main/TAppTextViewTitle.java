/*
 * Platform text view that sets the "comic.ttf" asset typeface at construction, which replaces any
 * typeface given in the layout attributes.
 */
package picture.myphoto.keyboard.myphotokeyboard.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TAppTextViewTitle extends TextView {
    public TAppTextViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    private void setType(Context context) {
        // The typeface is loaded once per view instance.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "comic.ttf");
        this.setTypeface(font);
    }
}
