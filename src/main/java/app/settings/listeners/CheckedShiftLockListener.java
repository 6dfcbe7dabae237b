/*
 * Passes each change of a switch's checked state to PreferenceHelper.putBoolean2 under the
 * setting_shifttLockedLongpress_key resource key, and does nothing else.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;
import app.diy.theme.PreferenceHelper;

public class CheckedShiftLockListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The settings activity supplies both the Context passed to the helper and the Resources used
     * to resolve the key.
     */
    public final TAppSettingsActivity activity;

    public CheckedShiftLockListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TAppSettingsActivity settingsActivity = this.activity;
        // The key is looked up on every change rather than kept in a field.
        PreferenceHelper.putBoolean2(settingsActivity, settingsActivity.getResources().getString(R.string.setting_shifttLockedLongpress_key), isChecked);
    }
}
