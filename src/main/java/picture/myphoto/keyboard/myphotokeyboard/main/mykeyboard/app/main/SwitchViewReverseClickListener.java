package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A ClickListener used for switchViewReverse.
 */
public class SwitchViewReverseClickListener implements View.OnClickListener {

    /**
     * Slides the overlay back down and hides the panel.
     */
    public final TAppMainActivity activity;

    /**
     * @param activity The activity whose views are switched.
     */
    public SwitchViewReverseClickListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {
        final Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.slide_in_down);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is hidden as soon as the slide-in starts, not when it ends.
                activity.panelLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        activity.overlayLayout.startAnimation(animation);
        // The animation is started first and the overlay then made visible, so it appears with the
        // slide-in.
        activity.overlayLayout.setVisibility(View.VISIBLE);
    }

}
