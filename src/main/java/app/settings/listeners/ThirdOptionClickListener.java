/*
 * Toggles the show-voice-input preference on each click of its row, storing the inverse of
 * thirdOptionCheck and then setting the checkbox to that stored value so the two match.
 */
package app.settings.listeners;

import android.view.View;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class ThirdOptionClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public ThirdOptionClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enabled;

        // The branch depends on the state before the click: a checked box leads to false being
        // stored and the box cleared, an unchecked box to true being stored and the box ticked.
        if (activity.thirdOptionCheck.isChecked()) {
            enabled = false;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_settings_key_btn_show_voice_input), false);
        } else {
            enabled = true;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_settings_key_btn_show_voice_input), true);
        }

        activity.thirdOptionCheck.setChecked(enabled);
    }
}
