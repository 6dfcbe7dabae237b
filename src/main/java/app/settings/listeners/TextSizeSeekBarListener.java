/*
 * Stores the top text view text size only when the user lets go of the seek bar; the progress and
 * start-of-touch callbacks do nothing, so intermediate positions are never saved.
 */
package app.settings.listeners;

import android.widget.SeekBar;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TAppSettingsActivity activity;

    public TextSizeSeekBarListener(TAppSettingsActivity activity) {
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
        // Divides the progress by 100 to save a fraction, so progress 120 would be stored as 1.2;
        // the value comes from activity.textSizeSeekBar.
        float value = activity.textSizeSeekBar.getProgress() / 100.0f;
        PreferenceHelper.putFloat2(activity, activity.getResources().getString(R.string.key_top_text_view_text_size_selection), value);
    }
}
