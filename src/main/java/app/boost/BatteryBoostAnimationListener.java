/*
 * When a boost animation ends, this listener hides the animation view and shows the activity's
 * root layout. It then starts the activity's counter text counting up from zero to a value derived
 * from the activity's level.
 */
package app.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import app.util.ActivityStateUtil;

import kotlin.reflect.jvm.internal.impl.load.java.p_2;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppBatteryBoostActivity;

public class BatteryBoostAnimationListener extends AnimatorListenerAdapter {
    public final TAppBatteryBoostActivity activity;

    public BatteryBoostAnimationListener(TAppBatteryBoostActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Returns early when ActivityStateUtil reports the activity as not valid, so no views are
        // touched.
        if (!ActivityStateUtil.isActivityValid(activity)) {
            return;
        }
        activity.rootLayout.setVisibility(View.VISIBLE);
        activity.animationView.setVisibility(View.GONE);
        int boost = p_2.g(activity.level, 3, 12);
        // Counts over 2000 ms from 0 to the int obtained from the level with the arguments 3 and
        // 12.
        activity.counterText.animateCount(2000L, 0f, boost);
    }
}
