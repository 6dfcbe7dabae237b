/*
 * Handles a button of the GIF sticker detail dialog, choosing its branch by the which value fixed
 * at construction rather than by the clicked id. Mode 0 asks AdManager for a rewarded ad, with
 * GifRewardListener and GifAdCallback as the two routes that can start downloadSticker, and
 * dismisses at once while the result comes later. Any other mode opens TRemoveAdsActivity and
 * makes the action button clickable again.
 */
package app.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.ads.AdManager;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;

public final class GifDetailDialogListener implements DialogInterface.OnClickListener {
    public final TAppGifStickerDetailActivity activity;
    public final int which;

    public GifDetailDialogListener(TAppGifStickerDetailActivity activity,
                                   int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (which) {
            case 0:
                TAppGifStickerDetailActivity activity = this.activity;
                AdManager manager = AdManager.getInstance(activity);
                manager.showRewardedAd(activity.getApplicationContext(), activity,
                        new GifRewardListener(activity),
                        new GifAdCallback(activity));
                dialog.dismiss();
                break;
            default:
                Activity activity1 = this.activity;
                activity1.startActivity(new Intent(activity1.getApplicationContext(), TRemoveAdsActivity.class));
                this.activity.actionButton.setClickable(true);
                dialog.dismiss();
                break;
        }
    }
}
