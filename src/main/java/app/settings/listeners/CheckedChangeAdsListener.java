/*
 * Saves a switch's new checked state under the show-extra-keyboard preference key, then calls the
 * activity's showFullAd when the activity's prefs hold isSettingClickFullAds as true.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class CheckedChangeAdsListener implements CompoundButton.OnCheckedChangeListener {

    public final TAppSettingsActivity activity;

    public CheckedChangeAdsListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.pref_key__show_extra_keyboard), isChecked);
        // The flag defaults to false, so with no stored value only the preference write happens.
        if (activity.prefs.getBoolean("isSettingClickFullAds", false)) {
            activity.showFullAd();
        }
    }
}
