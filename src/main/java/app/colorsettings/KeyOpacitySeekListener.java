/*
 * Reacts to every progress change of the key page's opacity bar, whether it comes from a drag or
 * from setProgress. It shows the number in the title view, stores it in the key theme's textSize
 * field, and redraws the preview.
 */
package app.colorsettings;

import android.widget.SeekBar;

import theme.ThemeManager;

public class KeyOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final KeyColorFragment fragment;

    public KeyOpacitySeekListener(KeyColorFragment keyColorFragment) {
        fragment = keyColorFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        fragment.titleView.setText(Integer.toString(i));
        // Progress converted to an alpha value, then overwritten by the raw progress.
        ThemeManager.getInstance().keyTheme.textSize = (100 - i) * 255 / 100;
        ThemeManager.getInstance().keyTheme.textSize = i;
        // The redraw comes last so the preview picks up the value just stored.
        fragment.controller.applyThemeToViews();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
