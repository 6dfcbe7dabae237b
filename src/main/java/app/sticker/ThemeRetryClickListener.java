/*
 * Retry click handler for a pack row with the same debounce, network check, default-pack shortcut
 * and folder check on disk as ThemeDownloadClickListener. It differs only in the ad gate: the
 * download dialog depends on ads being enabled and the price not being premium, without consulting
 * the unlock state. Any exception applies the default pack with a fixed folder name.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.ads.ConnectivityChecker;
import premium.PremiumManager;

public class ThemeRetryClickListener implements View.OnClickListener {

    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackViewHolder holder;

    public ThemeRetryClickListener(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackViewHolder holder) {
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
            // The timestamp is on the adapter, so taps on either pack listener debounce each
            // other.
            owner.lastUpdate = SystemClock.elapsedRealtime();
        }

        try {
            ConnectivityChecker.appContext = owner.activity;
            if (ConnectivityChecker.INSTANCE.isActiveNetworkConnected(owner.activity)) {
                // The default pack is applied without a download unless one is in progress.
                if (owner.defaultEmojiName.equals(owner.packs.get(position).name)) {
                    if (!owner.downloading) {
                        owner.applyEmojiPack(owner.defaultEmojiName, owner.packs.get(position).folderName);
                    } else {
                        Toast.makeText(owner.activity , "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
                    }
                }else if (holder.progressContainer.getVisibility() != View.VISIBLE && !owner.downloading) {

                    // The folder path is packDir plus the pack's folderName; if it exists, the
                    // pack is applied by its sheetName.
                    if (!new File(owner.packDir.getAbsolutePath() + File.separator + owner.packs.get(position).folderName).exists()) {
                        boolean isTwoAdEnabled = owner.premiumChecker.isAdsEnabled();
                        // Unlike the download listener, an unlocked state does not skip the dialog
                        // here: ads on and a non-premium price always lead to it.
                        if (isTwoAdEnabled && !PremiumManager.isPremium(owner.packs.get(position).price)) {
                            EmojiPackAdapter.showDownloadDialog(owner, position, holder);
                        }else {
                            EmojiPackAdapter.downloadOrApply(owner, position, holder);
                        }
                    } else {
                        // already downloaded
                        owner.applyEmojiPack(owner.packs.get(position).sheetName, owner.packs.get(position).folderName);
                    }
                } else {
                    // Reached when the row's progress is visible or the adapter is already
                    // downloading.
                    Toast.makeText(owner.activity , "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(owner.activity , "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            owner.applyEmojiPack(owner.defaultEmojiName, "emoji_g_sheet_");
        }
    }
}
