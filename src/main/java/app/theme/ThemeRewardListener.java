package app.theme;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

/**
 * The ads SDK calls this when the user earns the reward, and only then does the theme download
 * start.
 */
public class ThemeRewardListener implements OnUserEarnedRewardListener {

    public final TAppThemeDetailActivity activity;

    public ThemeRewardListener(TAppThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.downloadTheme();
    }

}
