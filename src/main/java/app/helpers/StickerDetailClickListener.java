/*
 * Handles the dialog buttons on the sticker detail screen, choosing the action by the mode given
 * at construction. Mode 0 requests a rewarded ad, wiring RewardListener and StickerAdCallback so
 * the pack download starts after a reward or on a false ad result. Any other mode opens
 * TRemoveAdsActivity from the application context. Both paths dismiss the dialog afterwards.
 */
package app.helpers;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Objects;

import app.ads.AdManager;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppFontTextView;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickerDetailActivity;

public final class StickerDetailClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TAppStickerDetailActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                TAppStickerDetailActivity activity = this.activity;
                TAppFontTextView button = this.activity.actionButton;
                // Fails fast with a NullPointerException if the listener was built without an
                // activity.
                Objects.requireNonNull(activity);
                AdManager.getInstance(activity).showRewardedAd(activity.getApplicationContext(), activity, new RewardListener(activity), new StickerAdCallback(activity));
                dialogInterface.dismiss();
                return;
            default:
                TAppStickerDetailActivity currentActivity = this.activity;
                TAppFontTextView currentButton = this.activity.actionButton;
                Objects.requireNonNull(currentActivity);
                currentActivity.startActivity(new Intent(currentActivity.getApplicationContext(), TRemoveAdsActivity.class));
                // Only this path makes the action button clickable again; mode 0 leaves it as it
                // was.
                this.activity.actionButton.setClickable(true);
                dialogInterface.dismiss();
                return;
        }
    }

    public StickerDetailClickListener(TAppStickerDetailActivity tAppStickerDetailActivity, int i) {
        this.mode = i;
        this.activity = tAppStickerDetailActivity;
    }
}
