/*
 * A text view that wraps every text it gets in a SpannableStringBuilder, turning null into an
 * empty string first. The constructor and both size setters read a size value, then pass the
 * current text back through setText.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * TextView that always sets its text as a SpannableStringBuilder
 */
public class TAppMyEmojiTextView extends AppCompatTextView {

    /**
     * The default size is the font's line height: descent minus ascent, which is positive because
     * ascent is negative.
     */
    public TAppMyEmojiTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float defaultSize = fontMetrics.descent - fontMetrics.ascent;
        
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.EmojiTextView);
            try {
                // Reads index 0 of the EmojiTextView styleable with the line height as default;
                // the result is discarded, and recycle in finally runs even if reading throws.
                typedArray.getDimension(0, defaultSize);
            } finally {
                typedArray.recycle();
            }
        }
        // Passes the current text, including any set from XML, through the override below once
        // more.
        setText(getText());
    }

    /**
     * Reads the dimension resource and re-applies the current text; the size is not stored
     */
    public final void setEmojiSizeRes(int i) {
        getResources().getDimensionPixelSize(i);
        setText(getText());
    }

    /**
     * Re-applies the current text; the size is not stored
     */
    public final void setEmojiSize(int i) {
        setText(getText());
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // Null becomes empty, so the builder always gets a value and getText never returns null.
        if (charSequence == null) {
            charSequence = "";
        }
        super.setText(new SpannableStringBuilder(charSequence), bufferType);
    }
}
