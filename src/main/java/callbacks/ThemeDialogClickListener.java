package callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import app.ads.AdManager;
import app.ads.BooleanResultListener;
import app.theme.ThemeRewardListener;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

/**
 * Buttons of the paid theme sheet on the theme detail screen. Mode 0 shows a rewarded ad and
 * downloads the theme once the reward is earned, or at once when no ad can be shown; any other
 * mode opens the premium screen.
 */
public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    public final TAppThemeDetailActivity activity;
    public final int mode;

    public ThemeDialogClickListener(TAppThemeDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            AdManager.getInstance(activity).showRewardedAd(activity.getApplicationContext(), activity,
                    new ThemeRewardListener(activity), new BooleanResultListener() {
                        @Override
                        public void onBooleanResult(boolean shown) {
                            if (!shown) {
                                activity.downloadTheme();
                            }
                        }
                    });
        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), TRemoveAdsActivity.class));
        }
        dialog.dismiss();
    }
}
