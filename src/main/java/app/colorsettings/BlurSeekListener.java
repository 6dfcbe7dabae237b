/*
 * Turns slider progress into the key height. Each change writes the value to the static
 * KeyboardSettingsFragment.keyHeight and to the current theme, shows it in the owner's
 * spacingTitle label, then calls owner.applySettings.
 */
package app.colorsettings;

import android.widget.SeekBar;

import app.settings.KeyboardSettingsFragment;
import theme.ThemeManager;

public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ShapeSettingsFragment owner;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The fromUser flag is ignored, so progress set from code updates the theme as well.
        KeyboardSettingsFragment.keyHeight = i;
        ThemeManager.getInstance().currentTheme.keyHeight = i;
        owner.spacingTitle.setText(i+"");
        owner.applySettings();
    }

    public BlurSeekListener(ShapeSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
