package picture.myphoto.keyboard.myphotokeyboard.main.allview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Falling items: while started, it drops a copy of its image from a random place at the top
 * every so often; each copy falls and turns, then removes itself.
 */
public class TMySnowLayout extends FrameLayout {
    public static final long SPAWN_INTERVAL = 300L;
    public static final long FALL_DURATION = 4000L;

    public Bitmap bitmap;
    public boolean running;
    public final Random random = new Random();
    public final Runnable spawner = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            dropOne();
            postDelayed(this, SPAWN_INTERVAL);
        }
    };

    public TMySnowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void start() {
        if (!running && bitmap != null) {
            running = true;
            post(spawner);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(spawner);
        removeAllViews();
    }

    public final void dropOne() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int size = Math.max(1, Math.min(width, height) / 8);
        ImageView item = new ImageView(getContext());
        item.setImageBitmap(bitmap);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = random.nextInt(Math.max(1, width - size));
        addView(item, params);
        AnimationSet fall = new AnimationSet(true);
        fall.setInterpolator(new LinearInterpolator());
        fall.addAnimation(new TranslateAnimation(0, 0, -size, height));
        fall.addAnimation(new RotateAnimation(0, random.nextInt(360), Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
        fall.setDuration(FALL_DURATION + random.nextInt((int) FALL_DURATION));
        fall.setAnimationListener(new SnowViewRemover(this, item));
        item.startAnimation(fall);
    }
}
