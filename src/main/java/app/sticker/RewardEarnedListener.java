package app.sticker;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Runs the download-or-apply step for the captured row only once the rewarded ad reports an earned
 * reward.
 */
public class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackViewHolder holder;

    public RewardEarnedListener(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        EmojiPackAdapter.downloadOrApply(owner, position, holder);
    }
}
