/*
 * Receives a boolean from the ad layer for one pack row. Only when it is false does it continue to
 * downloadOrApply, the same step an earned reward leads to; true does nothing.
 */
package app.sticker;

import app.ads.BooleanResultListener;

public class InternetCheckListener implements BooleanResultListener {

    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackViewHolder holder;

    public InternetCheckListener(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onBooleanResult(boolean result) {
        if (!result) {
            EmojiPackAdapter.downloadOrApply(owner, position, holder);
        }
    }
}
