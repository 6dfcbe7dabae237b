/*
 * Handles taps on the alternate number pad row by writing the inverse of seventhOptionCheck's
 * current state under setting_keyboardAltNumPad_key, then setting the box to that same inverse.
 */
package app.settings.listeners;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;
import app.diy.theme.PreferenceHelper;

public class ToggleAltNumPadClickListener implements View.OnClickListener {
    public final TAppSettingsActivity activity;

    public ToggleAltNumPadClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * The box's state before the tap decides the new value: a checked box writes false and an
     * unchecked box writes true, through PreferenceHelper.putBoolean2.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        boolean newState;
        if (this.activity.seventhOptionCheck.isChecked()) {
            TAppSettingsActivity settingsActivity = this.activity;
            PreferenceHelper.putBoolean2(settingsActivity, settingsActivity.getResources().getString(R.string.setting_keyboardAltNumPad_key), false);
            newState = false;
        } else {
            TAppSettingsActivity settingsActivity = this.activity;
            PreferenceHelper.putBoolean2(settingsActivity, settingsActivity.getResources().getString(R.string.setting_keyboardAltNumPad_key), true);
            newState = true;
        }
        // The box is updated only after the write, so the stored value and the visible state end
        // up equal.
        this.activity.seventhOptionCheck.setChecked(newState);
    }
}
