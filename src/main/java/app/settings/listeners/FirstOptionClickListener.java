/*
 * Toggles the show-emoji-keyboard preference on each click of its row, storing the inverse of
 * firstOptionCheck and then setting the checkbox to the value just stored, so both stay in step.
 */
package app.settings.listeners;

import android.view.View;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class FirstOptionClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public FirstOptionClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enabled;

        // Checked before the click means false is written and the box is cleared; unchecked means
        // true is written and the box is ticked.
        if (activity.firstOptionCheck.isChecked()) {
            enabled = false;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.pref_key__show_emoji_keyboard), false);
        } else {
            enabled = true;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.pref_key__show_emoji_keyboard), true);
        }

        activity.firstOptionCheck.setChecked(enabled);
    }
}
