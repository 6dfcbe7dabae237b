/*
 * Starts the emoji-art activity's downloadPack when the rewarded ad reports an earned reward; the
 * reward's type and amount are not read, so any reward triggers the download.
 */
package app.helpers;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtDetailActivity;

public class EmojiRewardListener implements OnUserEarnedRewardListener {
    public final TAppEmojiArtDetailActivity activity;

    public EmojiRewardListener(TAppEmojiArtDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.downloadPack();
    }
}
