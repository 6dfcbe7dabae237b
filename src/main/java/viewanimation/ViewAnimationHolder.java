/*
 * Bundles a view with an animation and three listeners. The constructor fills only the enter and
 * exit listeners, each a ViewAnimationAdapter built with 1, and leaves animation and listener null
 * until assigned.
 */
package viewanimation;

import android.view.View;
import android.view.animation.Animation;

import v4.ViewAnimationAdapter;

public class ViewAnimationHolder
{
    public Animation animation;
    public ViewAnimationListener enterListener;
    public ViewAnimationListener exitListener;
    public ViewAnimationListener listener;
    public View view;

    public ViewAnimationHolder(View view)
    {
        this.view = view;
        this.enterListener = new ViewAnimationAdapter(1);
        this.exitListener = new ViewAnimationAdapter(1);
    }
}
