/*
 * Turns the keyboard size seek bar's position into a fraction and passes it to
 * PreferenceHelper.putFloat2 under setting_keyKeyboardSize_key, but only when the user releases
 * the bar.
 */
package app.settings.listeners;

import android.widget.SeekBar;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;
import app.diy.theme.PreferenceHelper;

public class ProgressKeyboardSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TAppSettingsActivity activity;

    public ProgressKeyboardSizeSeekListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Positions passed through during a drag are not written; only the release in
     * onStopTrackingTouch is.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is divided by 100, so a position of 120 becomes 1.2 and 50 becomes 0.5; the
        // value is read from the activity's secondSeekBar field, not from the seekBar argument.
        float alphaVal = this.activity.secondSeekBar.getProgress() / 100.0f;
        TAppSettingsActivity settingsActivity = this.activity;
        PreferenceHelper.putFloat2(settingsActivity, settingsActivity.getResources().getString(R.string.setting_keyKeyboardSize_key), alphaVal);
    }
}
