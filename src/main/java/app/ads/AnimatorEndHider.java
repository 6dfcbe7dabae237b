/*
 * Animator listener that hides the activity's animation view once an animation ends; the start,
 * cancel and repeat callbacks do nothing.
 */
package app.ads;

import android.animation.Animator;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;

public class AnimatorEndHider implements Animator.AnimatorListener {
    public final TRemoveAdsActivity activity;

    public AnimatorEndHider(TRemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also drops the view from layout, so it stops taking space rather than only becoming
        // invisible.
        activity.animationView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
