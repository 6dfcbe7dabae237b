/*
 * Click handler for a pack row that decides whether to apply a pack, download it, or first show an
 * ad dialog. After a 300 ms debounce kept in the adapter's lastUpdate, it requires a network
 * connection and then applies the default pack directly. For other packs it checks the row's
 * progress and the adapter's downloading flag before looking for the pack folder on disk. Any
 * exception falls back to applying the default pack.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.ads.ConnectivityChecker;
import premium.PremiumManager;

public class ThemeDownloadClickListener implements View.OnClickListener {

    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackViewHolder holder;

    public ThemeDownloadClickListener(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // ignore repeated taps within 300 ms
        if (SystemClock.elapsedRealtime() - owner.lastUpdate < 300) {
            return;
        }else {
            // The timestamp lives on the adapter, so a tap here also blocks the retry listener for
            // 300 ms.
            owner.lastUpdate = SystemClock.elapsedRealtime();
        }

        try {

            // The static context is set before the connectivity check runs.
            ConnectivityChecker.appContext = owner.activity;
            if (ConnectivityChecker.INSTANCE.isActiveNetworkConnected(owner.activity)) {

                // The default pack needs no download and is applied by name unless a download is
                // running.
                if (owner.defaultEmojiName.equals(owner.packs.get(position).name)) {
                    if (!owner.downloading) {
                        owner.applyEmojiPack(owner.defaultEmojiName, owner.packs.get(position).folderName);
                    } else {
                        Toast.makeText(owner.activity , "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
                    }

                } else if (holder.progressContainer.getVisibility() != View.VISIBLE && !owner.downloading) {

                    // A missing folder under packDir means the pack has not been downloaded yet.
                    if (!new File(owner.packDir.getAbsolutePath() + File.separator + owner.packs.get(position).folderName).exists()) {
                        boolean isTwoAdEnabled = owner.premiumChecker.isAdsEnabled();
                        // The dialog needs ads on, a non-premium price and a locked state. For
                        // example, ads on, a free price and locked gives the dialog, while the
                        // same row when unlocked goes straight to downloadOrApply.
                        if (isTwoAdEnabled && !PremiumManager.isPremium(owner.packs.get(position).price) && !owner.premiumChecker.isUnlocked()) {
                            EmojiPackAdapter.showDownloadDialog(owner, position, holder);
                        }else {

                            EmojiPackAdapter.downloadOrApply(owner, position, holder);
                        }
                    } else {
                        // already downloaded
                        owner.applyEmojiPack(owner.packs.get(position).sheetName, owner.packs.get(position).folderName);
                    }
                } else {
                    Toast.makeText(owner.activity , "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(owner.activity , "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // The fallback uses a fixed folder name instead of the row's folderName.
            owner.applyEmojiPack(owner.defaultEmojiName, "emoji_g_sheet_");
        }
    }
}
