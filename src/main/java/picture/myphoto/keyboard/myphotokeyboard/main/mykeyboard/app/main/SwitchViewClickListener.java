/*
 * Slides the overlay out with the slide_out_up animation and hides it. The panel is revealed only
 * when the animation ends. SwitchViewReverseClickListener undoes this, hiding the panel as its
 * slide-in starts.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A ClickListener for viewSwitch.
 */
public class SwitchViewClickListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity whose views are switched.
     */
    public SwitchViewClickListener(final TAppMainActivity activity) {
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
                R.anim.slide_out_up);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Showing the panel here rather than at click time keeps it hidden while the
                // overlay is still moving.
                activity.panelLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });

        activity.overlayLayout.startAnimation(animation);
        // The overlay is set to GONE right after the animation starts, not in onAnimationEnd.
        activity.overlayLayout.setVisibility(View.GONE);
    }

}
