/*
 * Writes a switch's new checked state straight to the key-sound-at-key-press preference each time
 * it changes, with no other effect.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class KeySoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TAppSettingsActivity activity;

    public KeySoundCheckedListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // SixthOptionClickListener writes this same key, so both controls drive one stored value.
        PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_sound_at_key_press), isChecked);
    }
}
