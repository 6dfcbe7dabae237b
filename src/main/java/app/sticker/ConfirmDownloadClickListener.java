/*
 * Dialog button handler for a confirmed pack download: it requests a rewarded ad and hands both
 * outcomes back to the adapter through two listeners bound to the same row.
 */
package app.sticker;

import android.content.DialogInterface;

import app.ads.AdManager;

public final class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackViewHolder holder;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so any button using this handler starts the ad request;
        // the dialog is dismissed right after the request is made.
        AdManager.getInstance(this.owner.activity).showRewardedAd(this.owner.activity, this.owner.activity, new RewardEarnedListener(this.owner, this.position, this.holder), new InternetCheckListener(this.owner, this.position, this.holder));
        dialog.dismiss();
    }

    public ConfirmDownloadClickListener(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }
}
