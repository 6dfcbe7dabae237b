/*
 * Animation listener that takes an image view out of its snow layout once the view's animation
 * ends.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.allview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SnowViewRemover implements Animation.AnimationListener {
    public final TMySnowLayout layout;
    public final ImageView view;

    public SnowViewRemover(TMySnowLayout snowLayout, ImageView imageView) {
        this.layout = snowLayout;
        this.view = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden at once and then detached 500 ms later, from a message posted on the
        // layout, so the removal happens outside this callback.
        this.view.setVisibility(View.GONE);
        this.layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                SnowViewRemover.this.layout.removeView(SnowViewRemover.this.view);
            }
        }, 500);
    }
}
