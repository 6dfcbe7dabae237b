/*
 * Finishes a GIF sticker pack download for the activity held by the owning DownloadZipTask. It
 * removes the zip, reports success, makes the action button a clickable Done and stops the
 * shimmer. It may then unlock the sticker tier and show a reward ad. If any step throws, the catch
 * block runs the same ad rule and reports failure through the button text and a toast.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.widget.Toast;

import java.io.File;

public class GifStickerDownloadDoneRunnable implements Runnable {
    public final TAppGifStickerDetailActivity.DownloadZipTask owner;

    public GifStickerDownloadDoneRunnable(TAppGifStickerDetailActivity.DownloadZipTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The zip sits in stickerDir and is named after stickerName; the result of the delete
            // is ignored.
            File zipFile = new File(owner.activity.stickerDir.getAbsolutePath() + File.separator + owner.activity.stickerName + ".zip");
            zipFile.delete();
            // Toast duration 1 is Toast.LENGTH_LONG, used both here and in the failure message.
            Toast.makeText(owner.activity, "Pack " + owner.activity.stickerName + " Downloaded..", 1).show();
            owner.activity.actionButton.setClickable(true);
            owner.activity.actionButton.setText("Done");
            owner.activity.shimmerLayout.stopShimmer();
            if (owner.activity.premiumHelper.isPaidContentEnabled() && !owner.activity.premiumHelper.isUnlocked(owner.activity.stickerTier)) {
                // parseInt throws on a non-numeric stickerTier, which moves control to the catch
                // block after the success toast and button text were already shown.
                owner.activity.premiumHelper.unlock(Integer.parseInt(owner.activity.stickerTier));
            }
            // Reward ad rule: the ad is shown when paid content is off or the tier is unlocked;
            // for a locked tier it is shown only when isPaidThemeShowFull is true.
            if (owner.activity.premiumHelper.isPaidContentEnabled()) {
                if (owner.activity.premiumHelper.isUnlocked(owner.activity.stickerTier)) {
                    TAppGifStickerDetailActivity.showRewardAd(owner.activity);
                } else if (owner.activity.prefs.getBoolean("isPaidThemeShowFull", false)) {
                    if (!owner.activity.premiumHelper.isUnlocked(owner.activity.stickerTier)) {
                        TAppGifStickerDetailActivity.showRewardAd(owner.activity);
                    }
                }
            } else if (!owner.activity.premiumHelper.isPaidContentEnabled()) {
                TAppGifStickerDetailActivity.showRewardAd(owner.activity);
            }
        } catch (Exception e) {
            // Same ad rule as the success path, checked before the download label and failure
            // toast are restored.
            if (owner.activity.premiumHelper.isPaidContentEnabled()) {
                if (!owner.activity.premiumHelper.isUnlocked(owner.activity.stickerTier)) {
                    if (owner.activity.prefs.getBoolean("isPaidThemeShowFull", false)) {
                        if (!owner.activity.premiumHelper.isUnlocked(owner.activity.stickerTier)) {
                            TAppGifStickerDetailActivity.showRewardAd(owner.activity);
                        }
                    }
                } else {
                    TAppGifStickerDetailActivity.showRewardAd(owner.activity);
                }
            } else if (!owner.activity.premiumHelper.isPaidContentEnabled()) {
                TAppGifStickerDetailActivity.showRewardAd(owner.activity);
            }
            owner.activity.actionButton.setText("Download Sticker");
            owner.activity.shimmerLayout.stopShimmer();
            Toast.makeText(owner.activity, "Download Fail,Retry Sometime Later", 1).show();

        }
    }
}
