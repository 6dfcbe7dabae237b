package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: a filled rounded rectangle whose alpha and scroll offset live in state.
 */
public class CardDrawable extends Drawable {
    public final State state = new State();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public static class ShadowParams {
        public boolean enabled;
    }

    public static class State {
        public float alpha = 1f;
        public float scrollOffset;
        public float cornerRadius;
        public int color = 0xFFFFFFFF;
        public ShadowParams shadowParams;
    }

    /** Redraws after a change of state. */
    public void updateState() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(state.color);
        paint.setAlpha((int) (state.alpha * 255));
        rect.set(getBounds());
        rect.offset(0, state.scrollOffset);
        canvas.drawRoundRect(rect, state.cornerRadius, state.cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha / 255f;
        updateState();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        updateState();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
