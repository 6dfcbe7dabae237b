/*
 * A TextView in comic.ttf that counts through numbers: animateCount cancels any earlier animator,
 * then runs a ValueAnimator over the given values for the duration, with a CounterUpdateListener
 * built on this view. decimalFormat and suffix are plain fields set before counting starts.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

import app.boost.CounterUpdateListener;

public class TAppCounterTextView extends AppCompatTextView {
    public DecimalFormat decimalFormat;
    public String suffix;
    public ValueAnimator countAnimator;

    public TAppCounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    private void setType(Context context) {
        String fontPath = "comic.ttf";
        // createFromAsset throws if comic.ttf is missing from the assets.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(tf);
    }

    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * For example, animateCount(2000, 0f, 6.5f) runs from 0 to 6.5 over two seconds; cancelling
     * first stops two animators from updating the text at once.
     */
    public void animateCount(long duration, float... values) {
        if (countAnimator != null) {
            countAnimator.cancel();
            countAnimator.removeAllListeners();
        }
        countAnimator = ValueAnimator.ofFloat(values);
        countAnimator.setDuration(duration);
        countAnimator.addUpdateListener(new CounterUpdateListener(this));
        countAnimator.start();
    }
}
