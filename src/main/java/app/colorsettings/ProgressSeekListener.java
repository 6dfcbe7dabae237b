/*
 * Handles the shape page's seek bar. Each progress value is shown in the fragment's alphaTitle,
 * saved through SizeStore.setSize and copied into the key theme's alpha, and then the settings
 * controller redraws the preview.
 */
package app.colorsettings;

import android.widget.SeekBar;

import size.SizeStore;
import theme.ThemeManager;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ShapeSettingsFragment fragment;

    public ProgressSeekListener(ShapeSettingsFragment shapeSettingsFragment) {
        fragment = shapeSettingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        fragment.alphaTitle.setText(Integer.toString(i));
        SizeStore.setSize(i);
        ThemeManager.getInstance().keyTheme.alpha = i;
        fragment.settings.applyThemeToViews();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
