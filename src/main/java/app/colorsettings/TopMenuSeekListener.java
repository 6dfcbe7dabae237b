/*
 * Handles the top menu page's seek bar. Each progress value is shown in the fragment's title view,
 * passed to SizeStore.setSize and stored as the key theme's alpha, followed by a redraw through
 * the controller.
 */
package app.colorsettings;

import android.widget.SeekBar;

import size.SizeStore;
import theme.ThemeManager;

public class TopMenuSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TopMenuFragment fragment;

    public TopMenuSeekListener(TopMenuFragment topMenuFragment) {
        fragment = topMenuFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        fragment.titleView.setText(Integer.toString(i));
        SizeStore.setSize(i);
        ThemeManager.getInstance().keyTheme.alpha = i;
        fragment.controller.applyThemeToViews();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
