/*
 * Stores the keyboard height setting only when the user lets go of the seek bar; the progress and
 * start-of-touch callbacks do nothing, so dragging writes no intermediate values.
 */
package app.settings.listeners;

import android.widget.SeekBar;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class KeyboardHeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TAppSettingsActivity activity;

    public KeyboardHeightSeekBarListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // no-op
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Divides the integer progress by 100 to save a fraction, so progress 75 is stored as
        // 0.75; the value comes from activity.firstSeekBar, not from the seekBar argument.
        float value = activity.firstSeekBar.getProgress() / 100.0f;
        PreferenceHelper.putFloat2(activity, activity.getResources().getString(R.string.key_settings_key_btn_keyboard_height), value);
    }
}
