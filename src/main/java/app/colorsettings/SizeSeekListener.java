/*
 * Turns slider progress into the key padding. Each change writes the value to the static
 * KeyboardSettingsFragment.keyPadding and to the current theme, shows it in the owner's
 * radiusTitle label, then calls owner.applySettings.
 */
package app.colorsettings;

import android.widget.SeekBar;

import app.settings.KeyboardSettingsFragment;
import theme.ThemeManager;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ShapeSettingsFragment owner;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The fromUser flag is ignored, so progress set from code also updates the theme.
        KeyboardSettingsFragment.keyPadding = i;
        ThemeManager.getInstance().currentTheme.keyPadding = i;
        owner.radiusTitle.setText(i+"");
        owner.applySettings();
    }

    public SizeSeekListener(ShapeSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
