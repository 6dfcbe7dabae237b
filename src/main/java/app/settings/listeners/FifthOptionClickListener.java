/*
 * Toggles the show-background preference on each click of its row: it writes the opposite of the
 * current fifthOptionCheck state, then sets the checkbox to that same value so the box and the
 * stored value agree.
 */
package app.settings.listeners;

import android.view.View;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class FifthOptionClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public FifthOptionClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enabled;

        // The state is read before it changes: a checked box stores false and becomes unchecked,
        // and an unchecked box stores true and becomes checked.
        if (activity.fifthOptionCheck.isChecked()) {
            enabled = false;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_settings_key_show_background), false);
        } else {
            enabled = true;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_settings_key_show_background), true);
        }

        activity.fifthOptionCheck.setChecked(enabled);
    }
}
