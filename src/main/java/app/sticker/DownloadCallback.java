/*
 * Completion and error handler for a pack download started by EmojiPackAdapter, holding the target
 * path, row position and view holder. On completion, if no file exists at the path, it runs the
 * adapter's DownloadTask for that row, and only if starting that task throws does it reset the
 * row. The reset and onError share one sequence: clear the adapter's downloading flag, hide the
 * row's progress, possibly show a full-screen ad, and show a failure toast if the file is still
 * missing.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import downloader.DownloadError;
import downloader.OnDownloadListener;
import premium.PremiumManager;

public class DownloadCallback implements OnDownloadListener {

    public final EmojiPackAdapter owner;
    /**
     * Shared builder whose content is read each time a file check is made, so the path must be
     * complete before the download reports back.
     */
    public final StringBuilder path;
    public final int position;
    public final EmojiPackAdapter.PackViewHolder holder;

    public DownloadCallback(EmojiPackAdapter owner, StringBuilder path, int position, EmojiPackAdapter.PackViewHolder holder) {
        this.owner = owner;
        this.path = path;
        this.position = position;
        this.holder = holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDownloadComplete() {
        // When the file already exists at completion, nothing further happens here.
        if (!new File(path.toString()).exists()) {
            try {
                (owner.new DownloadTask(position, holder, null)).execute(new Void[0]);
            } catch (Exception e) {
                // Clearing the adapter's flag lets the pack click listeners start a new download.
                owner.downloading = false;
                holder.progressContainer.setVisibility(View.GONE);

                // With ads enabled and a non-premium price, the ad also needs the
                // isPaidThemeShowFull preference; with ads enabled and a premium price, or with
                // ads disabled, it is shown directly.
                if (owner.premiumChecker.isAdsEnabled()) {
                    if (!PremiumManager.isPremium(owner.packs.get(position).price)) {
                        if (owner.prefs.getBoolean("isPaidThemeShowFull", false)) {
                            if (!PremiumManager.isPremium(owner.packs.get(position).price)) {
                                EmojiPackAdapter.showFullAd(owner);
                            }
                        }
                    } else {
                        EmojiPackAdapter.showFullAd(owner);
                    }
                } else if (!owner.premiumChecker.isAdsEnabled()) {
                    EmojiPackAdapter.showFullAd(owner);
                }

                // The failure toast appears only when no file was produced, the same check onError
                // makes.
                if (!new File(path.toString()).exists()) {
                    Toast.makeText(owner.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onError(DownloadError error) {
        // Same reset as the failure path in onDownloadComplete, so the row can be tapped again.
        owner.downloading = false;
        holder.progressContainer.setVisibility(View.GONE);

        if (owner.premiumChecker.isAdsEnabled()) {
            if (!PremiumManager.isPremium(owner.packs.get(position).price)) {
                if (owner.prefs.getBoolean("isPaidThemeShowFull", false)) {
                    if (!PremiumManager.isPremium(owner.packs.get(position).price)) {
                        EmojiPackAdapter.showFullAd(owner);
                    }
                }
            } else {
                EmojiPackAdapter.showFullAd(owner);
            }
        } else if (!owner.premiumChecker.isAdsEnabled()) {
            EmojiPackAdapter.showFullAd(owner);
        }

        if (!new File(path.toString()).exists()) {
            Toast.makeText(owner.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
        }
    }
}
