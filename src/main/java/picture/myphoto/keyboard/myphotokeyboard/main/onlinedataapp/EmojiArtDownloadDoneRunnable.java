/*
 * Finishes an emoji-art pack download for the activity held by the owning ExtractPackTask. It
 * removes the downloaded zip, reports success, makes the action button a clickable Done and stops
 * the shimmer. It may then unlock the pack's tier and show a reward ad. If any step throws, the
 * catch block applies the same ad rule and reports failure through the button text and a toast.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.widget.Toast;

import java.io.File;

public class EmojiArtDownloadDoneRunnable implements Runnable {
    public final TAppEmojiArtDetailActivity.ExtractPackTask owner;

    public EmojiArtDownloadDoneRunnable(TAppEmojiArtDetailActivity.ExtractPackTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            File zipFile = new File(owner.activity.packDir.getAbsolutePath() + File.separator + owner.activity.packName + ".zip");
            // The zip is named after packName inside packDir, and the result of the delete is
            // ignored.
            zipFile.delete();
            Toast.makeText(owner.activity, "Pack " + owner.activity.packName + " Downloaded..", Toast.LENGTH_SHORT).show();
            owner.activity.actionButton.setClickable(true);
            owner.activity.actionButton.setText("Done");
            owner.activity.shimmerLayout.stopShimmer();
            // Integer.parseInt throws on a non-numeric tier, which sends control to the catch
            // block and its failure message after the success steps above have already run.
            if (owner.activity.premiumManager.isPaidContentEnabled() && !owner.activity.premiumManager.isUnlocked(owner.activity.tier)) {
                owner.activity.premiumManager.unlock(Integer.parseInt(owner.activity.tier));
            }

            // Reward ad rule: the ad is shown when paid content is off or the tier is unlocked;
            // for a locked tier it is shown only when the isPaidThemeShowFull preference is true.
            if (owner.activity.premiumManager.isPaidContentEnabled()) {
                if (owner.activity.premiumManager.isUnlocked(owner.activity.tier)) {
                    TAppEmojiArtDetailActivity.showRewardAd(owner.activity);
                } else if (owner.activity.prefs.getBoolean("isPaidThemeShowFull", false)) {
                    if (!owner.activity.premiumManager.isUnlocked(owner.activity.tier)) {
                        TAppEmojiArtDetailActivity.showRewardAd(owner.activity);
                    }
                }
            } else if (!owner.activity.premiumManager.isPaidContentEnabled()) {
                TAppEmojiArtDetailActivity.showRewardAd(owner.activity);
            }

        } catch (Exception exception) {

            // Same ad decision as the success path, applied before the failure text and toast are
            // shown.
            if (owner.activity.premiumManager.isPaidContentEnabled()) {
                if (!owner.activity.premiumManager.isUnlocked(owner.activity.tier)) {
                    if (owner.activity.prefs.getBoolean("isPaidThemeShowFull", false)) {
                        if (!owner.activity.premiumManager.isUnlocked(owner.activity.tier)) {
                            TAppEmojiArtDetailActivity.showRewardAd(owner.activity);
                        }
                    }
                } else {
                    TAppEmojiArtDetailActivity.showRewardAd(owner.activity);
                }
            } else if (!owner.activity.premiumManager.isPaidContentEnabled()) {
                TAppEmojiArtDetailActivity.showRewardAd(owner.activity);
            }


            owner.activity.actionButton.setText("Download Emoji Art");
            owner.activity.shimmerLayout.stopShimmer();
            Toast.makeText(owner.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();

        }
    }
}
