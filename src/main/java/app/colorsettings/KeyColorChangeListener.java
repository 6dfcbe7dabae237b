/*
 * Passes colour seek bar changes on to the theme. While the fragment's colour seek bar has its
 * updating flag set, callbacks are dropped; otherwise the third value becomes the key colour and
 * the preview is redrawn.
 */
package app.colorsettings;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppColorSeekBar;
import theme.ThemeManager;

public class KeyColorChangeListener implements TAppColorSeekBar.OnColorChangeListener {
    public final KeyColorFragment fragment;

    public KeyColorChangeListener(KeyColorFragment keyColorFragment) {
        fragment = keyColorFragment;
    }

    @Override
    public void onColorChanged(int i, int i2, int i3) {
        if (!fragment.colorSeekBar.updating) {
            ThemeManager.getInstance().setKeyColor(i3);
            fragment.controller.applyThemeToViews();
        }
    }
}
