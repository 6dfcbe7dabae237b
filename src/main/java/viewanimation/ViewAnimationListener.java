/*
 * Single-method callback that receives a view and a float value.
 */
package viewanimation;

import android.view.View;

public abstract interface ViewAnimationListener
{
    public abstract void onAnimationFrame(View paramView, float paramFloat);
}
