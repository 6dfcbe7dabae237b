/*
 * Passes the number pad switch's new state to PreferenceHelper.putBoolean2 on each change, then
 * calls the activity's showFullAd if the activity's prefs has isSettingClickFullAds set.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;
import app.diy.theme.PreferenceHelper;

public class AdsCheckedNumPadListener implements CompoundButton.OnCheckedChangeListener {
    public final TAppSettingsActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TAppSettingsActivity settingsActivity = this.activity;
        // The key comes from the setting_keyboardNumPad_key string resource, and the new state is
        // written before the ad check runs.
        PreferenceHelper.putBoolean2(settingsActivity, settingsActivity.getResources().getString(R.string.setting_keyboardNumPad_key), isChecked);
        // A missing isSettingClickFullAds entry reads as false, so no ad is requested.
        if (this.activity.prefs.getBoolean("isSettingClickFullAds", false)) {
            this.activity.showFullAd();
        }
    }

    public AdsCheckedNumPadListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }
}
