/*
 * Starts the GIF sticker activity's downloadSticker when the rewarded ad reports an earned reward;
 * the reward's type and amount are not read, so any reward triggers the download.
 */
package app.helpers;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;

public class GifRewardListener implements OnUserEarnedRewardListener {
    public final TAppGifStickerDetailActivity activity;
    public GifRewardListener(TAppGifStickerDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.downloadSticker();
    }
}
