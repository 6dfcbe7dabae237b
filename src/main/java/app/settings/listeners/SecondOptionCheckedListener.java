package app.settings.listeners;

import android.widget.CompoundButton;

import app.diy.theme.PreferenceHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

/**
 * Copies the second option's check box into preferences on every checked change, under the key
 * its row's click listener writes.
 */
public class SecondOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TAppSettingsActivity activity;

    public SecondOptionCheckedListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.putBoolean2(activity, activity.getResources().getString(R.string.pref_key__show_media_keyboard), isChecked);
    }
}
