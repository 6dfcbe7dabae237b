package picture.myphoto.keyboard.myphotokeyboard.main.allview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import kotlin.Unit;

/**
 * Sparkle effect over a view: while running, every interval ms one copy of bitmap (size px
 * square) appears at a random place over the anchor view, inside layout, and fades and shrinks
 * away over duration ms. enabled pauses the sparkles without stopping the loop.
 */
public class Twinkle {
    public View anchor;
    public Bitmap bitmap;
    public final int duration;
    public final int interval;
    public final int size;
    public RelativeLayout layout;
    public boolean running;
    public boolean enabled = true;
    public Handler handler;
    public final Random random = new Random();

    public Twinkle(View anchor, Bitmap bitmap, int duration, int interval, int size, RelativeLayout layout) {
        this.anchor = anchor;
        this.bitmap = bitmap;
        this.duration = duration;
        this.interval = interval;
        this.size = size;
        this.layout = layout;
    }

    public void startAnimation() {
        enabled = true;
        if (running) {
            return;
        }
        running = true;
        handler = new Handler(Looper.getMainLooper());
        handler.post(new RepeatingTask(this, () -> {
            sparkle();
            return Unit.INSTANCE;
        }, interval));
    }

    public void start() {
        startAnimation();
    }

    /** false stops the sparkles and their loop; true lets them show again. */
    public void setActive(boolean active) {
        enabled = active;
        if (!active) {
            running = false;
        }
    }

    public void setContainer(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setTarget(View anchor) {
        this.anchor = anchor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Goes on with the current bitmap, starting the loop if it had stopped. */
    public void refresh() {
        startAnimation();
    }

    public void sparkle() {
        if (!enabled || bitmap == null || anchor.getWidth() <= 0 || anchor.getHeight() <= 0) {
            return;
        }
        final ImageView star = new ImageView(layout.getContext());
        star.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = anchor.getLeft() + random.nextInt(Math.max(1, anchor.getWidth() - size));
        params.topMargin = anchor.getTop() + random.nextInt(Math.max(1, anchor.getHeight() - size));
        layout.addView(star, params);
        star.animate().alpha(0f).scaleX(0.3f).scaleY(0.3f).setDuration(duration)
                .withEndAction(() -> layout.removeView(star));
    }
}
