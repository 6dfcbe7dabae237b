package app.settings.listeners;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

/**
 * Row click of the switch option: flips its check box (whose listener stores the value), then
 * shows the interstitial when isSettingClickFullAds is true.
 */
public class ShowFullAdClickListener implements View.OnClickListener {
    public final TAppSettingsActivity activity;

    public ShowFullAdClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fourteenthOptionCheck.setChecked(!activity.fourteenthOptionCheck.isChecked());
        if (activity.prefs.getBoolean("isSettingClickFullAds", false)) {
            activity.showFullAd();
        }
    }
}
