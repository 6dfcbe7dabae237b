/*
 * When the RAM boost animation ends, this listener swaps the animation view for the boost layout
 * and shows the available and total memory reported by MemoryBooster. It also animates a counter
 * with how much available memory changed since the snapshot stored in the activity. When
 * MemoryBooster returns no memory info, the texts are hidden instead.
 */
package app.boost;

import app.util.ActivityStateUtil;
import app.util.MemoryBooster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppRamBoostActivity;

public class RamBoostAnimationListener extends AnimatorListenerAdapter {
    public final TAppRamBoostActivity activity;

    public RamBoostAnimationListener(TAppRamBoostActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!ActivityStateUtil.isActivityValid(activity)) {
            return;
        }
        activity.boostLayout.setVisibility(View.VISIBLE);
        activity.animationView.setVisibility(View.GONE);

        ActivityManager.MemoryInfo info = MemoryBooster.getMemoryInfo(activity);
        // With no memory info, all three texts are hidden rather than left empty.
        if (info == null) {
            activity.processingText.setVisibility(View.GONE);
            activity.titleText.setVisibility(View.GONE);
            activity.counterText.setVisibility(View.GONE);
        } else {
            // Available memory goes to processingText and total memory to titleText, each as the
            // formatted value and suffix joined by a space.
            String statusText = MemoryBooster.formatSize(info.availMem).toText(" ");
            String titleText = MemoryBooster.formatSize(info.totalMem).toText(" ");
            activity.processingText.setText(statusText);
            activity.titleText.setText(titleText);

            // The change needs an earlier snapshot in activity.memoryInfo; without one only the
            // counter is hidden.
            if (activity.memoryInfo != null) {
                MemoryBooster.FormattedSize boostedSize = MemoryBooster.formatSize((info.availMem - activity.memoryInfo.availMem));
                // The difference is negative if available memory fell, so Math.abs makes the
                // counter count up to its size either way; the suffix comes from the same
                // formatted size, so the units match the number.
                float boostedValue = Math.abs((float) boostedSize.value);
                activity.counterText.setSuffix(android.support.v4.media.StringBuilderHelper.startingWith(" ").append(boostedSize.suffix).toString());
                activity.counterText.animateCount(2000L, 0f, boostedValue);
            } else {
                activity.counterText.setVisibility(View.GONE);
            }
        }
    }
}
