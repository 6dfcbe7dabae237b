package setupui;

import android.view.animation.Animation;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSetupActivity;

/**
 * When the current setup step has faded out, it fades in again.
 */
public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final TAppSetupActivity activity;

    public FadeOutAnimationListener(TAppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.currentView != null) {
            activity.handler.post(activity.startInAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
