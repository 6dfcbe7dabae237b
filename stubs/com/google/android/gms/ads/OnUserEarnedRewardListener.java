// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the SDK is not served; no reward is
// ever earned here, since no rewarded ad loads).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
