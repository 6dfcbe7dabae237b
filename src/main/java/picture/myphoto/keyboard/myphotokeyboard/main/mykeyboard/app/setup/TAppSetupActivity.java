/*
 * Adds fade-in animation to the setup screen, highlighting whichever step image the current
 * setupState calls for. Each refresh first runs the parent's state update, which finishes the
 * activity on DONE. Otherwise it resets both step images, clears currentView and posts
 * stateUpdateRunnable on the activity's Handler. The Handler and both animations are created in
 * onCreate and must exist before refreshSetupState runs, which happens later when the window gains
 * focus.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.PrefsHelper;
import setupui.FadeInAnimationListener;
import setupui.FadeOutAnimationListener;

public class TAppSetupActivity extends TAppSimpleSetupActivity {

    public Handler handler;
    public View currentView;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    @Override
    public void refreshSetupState() {
        super.refreshSetupState();
        // On DONE the parent has already started the main activity and called finish, so there is
        // nothing to redraw.
        if (setupState != SetupState.DONE) {
            fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
            fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));

            enableStepImage.setVisibility(View.VISIBLE);
            activateStepImage.setVisibility(View.VISIBLE);
            // Fades still running from an earlier refresh are stopped before a new step view is
            // chosen.
            enableStepImage.clearAnimation();
            activateStepImage.clearAnimation();
            currentView = null;
            // Repeated focus changes could queue several updates; removing pending callbacks first
            // keeps at most one queued.
            handler.removeCallbacks(stateUpdateRunnable);
            handler.removeCallbacks(startInAnimation);
            handler.post(stateUpdateRunnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to lock portrait orientation is ignored, and setup continues in whatever
            // orientation is current.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        handler = new Handler();
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_fade_out);
        PrefsHelper.getPreferences(getApplicationContext()).edit();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * refreshSetupState sets currentView to null, so this runnable must only run after
     * stateUpdateRunnable has assigned a view.
     */
    public Runnable startInAnimation = new Runnable() {
        @Override
        public void run() {
            currentView.startAnimation(fadeInAnimation);
        }
    };

    public Runnable stateUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step has a "should" state and a "did not" state; USER_OPENED_* and DONE match
            // neither branch, so the views are left unchanged.
            boolean userShouldActivateKeyboard = setupState == SetupState.USER_SHOULD_ACTIVATE_KEYBOARD
                    || setupState == SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD;
            boolean userShouldEnableKeyboard = setupState == SetupState.USER_SHOULD_ENABLE_KEYBOARD
                    || setupState == SetupState.USER_DID_NOT_ENABLE_KEYBOARD;
            if (userShouldActivateKeyboard) {
                // The activate step is faded in, and the enable step shows as completed through
                // the step1done image.
                currentView = activateStepImage;
                currentView.startAnimation(fadeInAnimation);
                containerLayout.setBackgroundResource(R.drawable.content);
                enableStepImage.setImageResource(R.drawable.step1done);
                activateStepImage.setImageResource(R.drawable.step2);
            } else if (userShouldEnableKeyboard) {
                currentView = enableStepImage;
                currentView.startAnimation(fadeInAnimation);
                containerLayout.setBackgroundResource(R.drawable.content1);
                enableStepImage.setImageResource(R.drawable.step1);
                activateStepImage.setImageResource(R.drawable.step2not);
            }
        }
    };

}
