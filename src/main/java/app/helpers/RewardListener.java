/*
 * Reward callback that starts the sticker pack download on the detail screen it was created with
 * once the user has earned the ad's reward.
 */
package app.helpers;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickerDetailActivity;

public class RewardListener implements OnUserEarnedRewardListener {
    public final TAppStickerDetailActivity activity;

    public RewardListener(TAppStickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        this.activity.downloadPack();
    }
}
