package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import picture.myphoto.keyboard.myphotokeyboard.R;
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

    /**
     * The height given to the container is the panels' height. While the input view's keys show without the menu
     * over them, the container is only as tall as the number row and the keys, so no empty band stays under them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View keys = findViewById(R.id.keyboardView), numbers = findViewById(R.id.numbersView);
        if (keys != null && keys.getVisibility() == VISIBLE && findViewById(R.id.menuKeyboardView).getVisibility() != VISIBLE) {
            int height = keys.getLayoutParams().height + (numbers.getVisibility() == VISIBLE ? numbers.getLayoutParams().height : 0);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
