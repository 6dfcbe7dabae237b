package setupui;

import android.view.animation.Animation;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSetupActivity;

/**
 * The current setup step pulses: when it has faded in, it fades out.
 */
public class FadeInAnimationListener implements Animation.AnimationListener {
    public final TAppSetupActivity activity;

    public FadeInAnimationListener(TAppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.currentView != null) {
            activity.currentView.startAnimation(activity.fadeOutAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
