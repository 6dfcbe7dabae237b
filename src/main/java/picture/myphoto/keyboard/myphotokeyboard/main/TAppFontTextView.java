/*
 * Text view whose constructor applies the "comic.ttf" typeface from the app's assets, while
 * drawing is left entirely to the superclass.
 */
package picture.myphoto.keyboard.myphotokeyboard.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TAppFontTextView extends AppCompatTextView {
    public TAppFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    private void setType(Context context) {
        // Each instance loads the asset again, because no typeface is cached.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "comic.ttf");
        this.setTypeface(font);
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }
}
