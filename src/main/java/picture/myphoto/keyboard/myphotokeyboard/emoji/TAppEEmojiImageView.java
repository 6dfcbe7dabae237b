package picture.myphoto.keyboard.myphotokeyboard.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;
import picture.myphoto.keyboard.myphotokeyboard.emoji.ios.TAppEIosEmoji;

/**
 * Shows one emoji of the emoji panel: its text, drawn from the chosen pack's sheet when there is one.
 */
public class TAppEEmojiImageView extends TextView {
    public TAppEEmoji emoji;

    public TAppEEmojiImageView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
    }

    public void setEmoji(TAppEEmoji emoji) {
        this.emoji = emoji;
        Bitmap image = TAppEIosEmoji.getBitmap(emoji.getUnicode());
        if (image == null) {
            setText(emoji.getUnicode());
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), image);
        drawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        SpannableString text = new SpannableString(emoji.getUnicode());
        text.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
