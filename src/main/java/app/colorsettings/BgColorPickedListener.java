/*
 * Receives the custom color from the background picker opened by BgColorFragment, stores it in the
 * theme and clears any palette selection before redrawing.
 */
package app.colorsettings;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import app.metrics.Offset;
import app.metrics.OffsetAdapter;
import app.settings.KeyboardSettingsFragment;
import theme.ThemeManager;

public class BgColorPickedListener implements OnColorPickedListener<ColorPickerDialog> {

    public final BgColorFragment fragment;

    /**
     * Stores the picked color as a custom background color and clears the palette selection.
     */
    @Override
    public void onColorPicked(ColorPickerDialog dialog, int color) {

        Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        // -1 in iconSize, selectedIndex and currentBgIndex marks "no palette swatch chosen";
        // notifyDataSetChanged then redraws the grid so the old highlight disappears.
        KeyboardSettingsFragment.iconSize = -1;
        OffsetAdapter bgColorAdapter = fragment.bgColorAdapter;
        bgColorAdapter.selectedIndex = -1;
        bgColorAdapter.notifyDataSetChanged();
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.currentBgIndex = -1;
        // The color is wrapped in an Offset as the theme's keyboardFade before applyThemeToViews
        // redraws, so that order must hold.
        themeManager.theme.keyboardFade = new Offset(color);

        fragment.settings.applyThemeToViews();
    }

    public BgColorPickedListener(BgColorFragment fragment) {
        this.fragment = fragment;
    }
}
