/*
 * Applies a colour chosen in the key colour dialog to the whole key theme. After a short toast, it
 * derives lightened and darkened variants of the picked colour with factor 0.8 and resets the
 * selection markers to -1. It then installs a new Metrics and Offset on the key theme, sets the
 * keyboard background to the darkened shade, and redraws through the fragment's controller.
 */
package app.colorsettings;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import app.helpers.AppUtils;
import app.metrics.Metrics;
import app.metrics.Offset;
import app.settings.KeyboardSettingsFragment;
import app.settings.ThemeState;
import theme.ThemeManager;

public class KeyColorPickedListener implements OnColorPickedListener {
    public final KeyColorFragment fragment;

    public KeyColorPickedListener(KeyColorFragment keyColorFragment) {
        fragment = keyColorFragment;
    }

    @Override
    public void onColorPicked(Object obj, int i) {
        Toast.makeText(fragment.context, "Color Successfully Set", 0).show();
        int lighteningColor = AppUtils.lightenColor(i, 0.8f);
        int darkeningColor = AppUtils.darkenColor(i, 0.8f);
        // This is read before themeColors is replaced below, so it comes from the theme as it
        // stood; it feeds both the new Metrics and the new Offset.
        int baseColor = ThemeManager.getInstance().keyTheme.getDisplayColor();
        int darkeningColor2 = AppUtils.darkenColor(i, 0.8f);
        int lighteningColor2 = AppUtils.lightenColor(i, 0.8f);
        KeyboardSettingsFragment.fontSize = -1;
        KeyboardSettingsFragment.iconSize = -1;
        // The grid's selected index is set to -1 and all items are rebound so the adapter redraws
        // with that index.
        fragment.colorAdapter.selectedIndex = -1;
        fragment.colorAdapter.notifyDataSetChanged();
        ThemeManager instance = ThemeManager.getInstance();
        instance.selectedKeyIndex = -1;
        ThemeState keyTheme = instance.keyTheme;
        // Argument order is the picked colour, lightened, darkened, the earlier display colour,
        // then darkened and lightened again.
        keyTheme.themeColors = new Metrics(i, lighteningColor, darkeningColor, baseColor, darkeningColor2, lighteningColor2);
        instance.selectedTopIndex = -1;
        keyTheme.textStyle = new Offset(baseColor);
        keyTheme.keyboardLayout.keyboardBgColor = darkeningColor;
        fragment.controller.applyThemeToViews();
    }
}
