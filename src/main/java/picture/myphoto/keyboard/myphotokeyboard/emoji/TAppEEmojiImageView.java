package picture.myphoto.keyboard.myphotokeyboard.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;

/**
 * Shows one emoji of the emoji panel.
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
        setText(emoji.getUnicode());
    }
}
