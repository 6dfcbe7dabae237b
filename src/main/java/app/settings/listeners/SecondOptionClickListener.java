/*
 * Toggles the show-media-keyboard preference on each click of its row, storing the inverse of
 * secondOptionCheck and then setting the checkbox to that stored value so the two agree.
 */
package app.settings.listeners;

import android.view.View;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class SecondOptionClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public SecondOptionClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enabled;

        // The state is read before it changes: checked leads to false being stored and the box
        // cleared, unchecked leads to true being stored and the box ticked.
        if (activity.secondOptionCheck.isChecked()) {
            enabled = false;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.pref_key__show_media_keyboard), false);
        } else {
            enabled = true;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.pref_key__show_media_keyboard), true);
        }

        activity.secondOptionCheck.setChecked(enabled);
    }
}
