package v4;

import android.view.View;

import viewanimation.ViewAnimationListener;

/**
 * Frame listener that applies each frame's value to one property of the view. The only property
 * the holders ask for is 1, the view's alpha.
 */
public class ViewAnimationAdapter implements ViewAnimationListener {
    public static final int ALPHA = 1;
    public final int property;

    public ViewAnimationAdapter(int property) {
        this.property = property;
    }

    @Override
    public void onAnimationFrame(View view, float value) {
        if (property == ALPHA) {
            view.setAlpha(value);
        }
    }
}
