/*
 * Turns a custom font color picked in FontColorFragment's dialog into a set of key colors, stores
 * them in the theme and clears the palette selection before redrawing.
 */
package app.colorsettings;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import app.helpers.AppUtils;
import app.metrics.Spacing;
import app.metrics.SpacingAdapter;
import app.settings.KeyboardSettingsFragment;
import theme.ThemeManager;

public class FontColorPickedListener implements OnColorPickedListener<ColorPickerDialog> {

    public final FontColorFragment fragment;

    /**
     * Stores the picked color as a custom font color and clears the palette selection.
     */
    @Override
    public void onColorPicked(ColorPickerDialog dialog, int color) {

        Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();

        KeyboardSettingsFragment.borderColor = -1;

        // Four variants come from the picked color: lightened by 0.8 for pressed, darkened by 0.8
        // for highlight, darkened by 1 for shadow and lightened by 1 for light. AppUtils defines
        // what those amounts mean.
        int pressedColor = AppUtils.lightenColor(color, 0.8f);
        int highlightColor = AppUtils.darkenColor(color, 0.8f);
        int shadowColor = AppUtils.darkenColor(color, 1f);
        int lightColor = AppUtils.lightenColor(color, 1f);


        SpacingAdapter colorAdapter = fragment.colorAdapter;
        // -1 marks "no palette swatch chosen" in both the adapter and ThemeManager; the refresh
        // clears the old highlight.
        colorAdapter.selectedIndex = -1;
        colorAdapter.notifyDataSetChanged();
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.currentFontIndex = -1;
        // The picked color fills the first and fourth Spacing arguments, so this order must match
        // Spacing's constructor; the theme is updated before applyThemeToViews redraws.
        themeManager.theme.themeConfig = new Spacing(color, pressedColor, highlightColor, color, shadowColor, lightColor);

        fragment.settings.applyThemeToViews();

    }

    public FontColorPickedListener(FontColorFragment fragment) {
        this.fragment = fragment;
    }

}
