/*
 * Writes a switch's new checked state straight to the show-voice-input preference each time it
 * changes, with no other effect.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class VoiceInputCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TAppSettingsActivity activity;

    public VoiceInputCheckedListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // ThirdOptionClickListener writes this same key, so both controls drive one stored value.
        PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.key_settings_key_btn_show_voice_input), isChecked);
    }
}
