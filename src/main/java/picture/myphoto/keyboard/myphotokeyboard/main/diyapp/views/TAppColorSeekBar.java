package picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of colours blended from a list of seed colours, with a round thumb. Dragging
 * the thumb, or setting its position or colour from code, reports the position and the colour
 * under the thumb. While a change comes from code, updating is true.
 */
public class TAppColorSeekBar extends View {
    public interface OnColorChangeListener {
        /**
         * @param colorBarPosition position of the thumb, 0 to the maximum position
         * @param alphaBarPosition position on the alpha bar; this bar has none, so always 0
         * @param color            the opaque colour under the thumb
         */
        void onColorChanged(int colorBarPosition, int alphaBarPosition, int color);
    }

    public boolean updating;
    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private int maxPosition = 100;
    private int colorBarPosition;
    private float barHeight;
    private float thumbHeight;
    private float barMargin;
    private OnColorChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    public TAppColorSeekBar(Context context) {
        this(context, null);
    }

    public TAppColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(2);
        thumbHeight = dp(16);
        barMargin = dp(5);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Reads the seed colours from an array resource of colours. */
    public void setColorSeeds(int arrayResId) {
        TypedArray array = getContext().getResources().obtainTypedArray(arrayResId);
        int[] seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        if (seeds.length > 0) {
            colorSeeds = seeds;
        }
        barPaint.setShader(null);
        invalidate();
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = Math.max(1, maxPosition);
        invalidate();
    }

    public void setBarHeight(float dp) {
        barHeight = dp(dp);
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        requestLayout();
    }

    public void setBarMargin(float dp) {
        barMargin = dp(dp);
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb from code and reports the colour there, with updating set. */
    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, position));
        updating = true;
        notifyColor();
        updating = false;
        invalidate();
    }

    /** Moves the thumb to the position whose colour is nearest to the given one. */
    public void setColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int p = 0; p <= maxPosition; p++) {
            int c = getColorAt(p);
            long dr = Color.red(c) - Color.red(color);
            long dg = Color.green(c) - Color.green(color);
            long db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        setColorBarPosition(best);
    }

    public int getColor() {
        return getColorAt(colorBarPosition);
    }

    /** The colour at a position: a blend of the two seeds around it. */
    public int getColorAt(int position) {
        if (colorSeeds.length == 1) {
            return colorSeeds[0];
        }
        float unit = (float) position / maxPosition * (colorSeeds.length - 1);
        int index = Math.min((int) unit, colorSeeds.length - 2);
        float fraction = unit - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    private void notifyColor() {
        if (listener != null) {
            listener.onColorChanged(colorBarPosition, 0, getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (Math.max(thumbHeight, barHeight) + 2 * barMargin) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(null);
    }

    private void layoutBar() {
        float left = getPaddingLeft() + thumbHeight / 2;
        float right = getWidth() - getPaddingRight() - thumbHeight / 2;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(left, centerY - barHeight / 2, Math.max(left, right), centerY + barHeight / 2);
        if (barPaint.getShader() == null && barRect.width() > 0 && colorSeeds.length > 1) {
            barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutBar();
        if (colorSeeds.length == 1) {
            barPaint.setColor(colorSeeds[0]);
        }
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);
        float x = barRect.left + barRect.width() * colorBarPosition / maxPosition;
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, barRect.centerY(), thumbHeight / 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                layoutBar();
                if (barRect.width() > 0) {
                    float fraction = (event.getX() - barRect.left) / barRect.width();
                    colorBarPosition = Math.round(Math.max(0f, Math.min(1f, fraction)) * maxPosition);
                    notifyColor();
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
