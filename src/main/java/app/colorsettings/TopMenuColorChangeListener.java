/*
 * Sends colour seek bar changes on the top menu page to the theme. Changes arriving while the
 * bar's updating flag is set are ignored; otherwise the third value becomes the top menu colour
 * and the preview is redrawn.
 */
package app.colorsettings;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppColorSeekBar;
import theme.ThemeManager;

public class TopMenuColorChangeListener implements TAppColorSeekBar.OnColorChangeListener {
    public final TopMenuFragment fragment;

    public TopMenuColorChangeListener(TopMenuFragment topMenuFragment) {
        fragment = topMenuFragment;
    }

    @Override
    public void onColorChanged(int i, int i2, int i3) {
        if (!fragment.colorSeekBar.updating) {
            ThemeManager.getInstance().setTopMenuColor(i3);
            fragment.controller.applyThemeToViews();
        }
    }
}
