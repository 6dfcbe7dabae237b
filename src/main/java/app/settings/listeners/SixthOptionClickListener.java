/*
 * Toggles the key-sound-at-key-press preference on each click of its row: it stores the inverse of
 * sixthOptionCheck, then sets the checkbox to the value just saved.
 */
package app.settings.listeners;

import android.view.View;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class SixthOptionClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public SixthOptionClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enabled;

        // Checked before the click means false is stored and the box is cleared; unchecked means
        // true is stored and the box is ticked.
        if (activity.sixthOptionCheck.isChecked()) {
            enabled = false;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_sound_at_key_press), false);
        } else {
            enabled = true;
            PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_sound_at_key_press), true);
        }

        activity.sixthOptionCheck.setChecked(enabled);
    }
}
