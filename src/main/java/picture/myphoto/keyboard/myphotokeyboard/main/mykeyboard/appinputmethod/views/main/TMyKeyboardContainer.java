package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppThemeBackgroundDrawable;
import pl.droidsonroids.gif.GifDrawable;
import theme.KeyboardTheme;

public class TMyKeyboardContainer extends RelativeLayout {
    public TMyKeyboardContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 2132017512);
    }

    public KeyboardTheme theme;

    public void setKeyboardTheme(KeyboardTheme theme) {
        this.theme = theme;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Layout editor previews draw a flat colour and skip the theme.
        if (isInEditMode()) {
            canvas.drawColor(0xFFE55525);
            return;
        }
        try {
            Drawable bgd = theme.background;
            bgd.setBounds(0, 0, getWidth(), getHeight());
            bgd.draw(canvas);
        } catch (Exception exception) {
            // A missing or failing background falls back to a solid colour.
            canvas.drawColor(getResources().getColor(2131099802));
        }
        // animated GIF backgrounds need continuous redraws
        if (theme.background instanceof TMyAppThemeBackgroundDrawable && ((TMyAppThemeBackgroundDrawable) theme.background).primaryDrawable instanceof GifDrawable) {
            // Invalidating from inside the draw schedules the next frame, so a GIF background
            // redraws as long as it is shown.
            invalidate();
        } else if (theme.background instanceof GifDrawable) {
            invalidate();
        }
        // Children are drawn after the background so they appear on top of it.
        super.dispatchDraw(canvas);
    }
}
