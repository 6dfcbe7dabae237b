package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children get a light band sweeping across them while the shimmer runs. The detail
 * screens run it on their action button while a pack downloads or unpacks.
 */
public class TAppShimmerLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public TAppShimmerLayout(Context context) {
        this(context, null);
    }

    public TAppShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void startShimmer() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopShimmer() {
        animator.cancel();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        if (!animator.isStarted() || width == 0) {
            return;
        }
        // The band is one width wide and moves from fully left of the view to fully right of it.
        float left = -width + 2f * width * progress;
        paint.setShader(new LinearGradient(left, 0, left + width, 0,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
