/*
 * Turns slider progress into the key corner radius. Each change writes the value to the static
 * KeyboardSettingsFragment.cornerRadius and to the current theme, shows it in the owner's
 * opacityTitle label, then calls owner.applySettings.
 */
package app.colorsettings;

import android.widget.SeekBar;

import app.settings.KeyboardSettingsFragment;
import theme.ThemeManager;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ShapeSettingsFragment owner;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress set from code triggers this as well, because the fromUser flag is not checked.
        KeyboardSettingsFragment.cornerRadius = i;
        ThemeManager.getInstance().currentTheme.cornerRadius = i;
        owner.opacityTitle.setText(i+"");
        owner.applySettings();
    }

    public OpacitySeekListener(ShapeSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
