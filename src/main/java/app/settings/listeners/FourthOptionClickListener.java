/*
 * Toggles the show-special-keys preference on each click of its row: the inverse of
 * fourthOptionCheck is written first, then the checkbox is set to that value so the box matches
 * what was saved.
 */
package app.settings.listeners;

import android.view.View;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class FourthOptionClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public FourthOptionClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enabled;

        // The branch depends on the state before the click, so a checked box leads to false being
        // stored and an unchecked one to true.
        if (activity.fourthOptionCheck.isChecked()) {
            enabled = false;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_settings_key_btn_show_special_keys), false);
        } else {
            enabled = true;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_settings_key_btn_show_special_keys), true);
        }

        activity.fourthOptionCheck.setChecked(enabled);
    }
}
