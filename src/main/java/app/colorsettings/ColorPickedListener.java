/*
 * Applies a colour chosen in the free colour picker dialog as a custom theme. It turns off the
 * image background, hides the background screen's overlay and clears every palette selection
 * marker. It then writes shades derived from the picked colour into the keyboard palette, repaints
 * through the owning fragment's settings and confirms with a toast.
 */
package app.colorsettings;

import android.view.View;
import android.widget.Toast;

import app.helpers.AppUtils;
import app.settings.KeyboardSettingsFragment;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;
import palettes.ColorAdapter;
import palettes.KeyboardPalette;
import theme.ThemeManager;

public class ColorPickedListener implements OnColorPickedListener {
    public final ColorPickerFragment fragment;

    public ColorPickedListener(ColorPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorPicked(Object obj, int selectedColor) {
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) obj;
        // Factor 0.8 fills the light and dark slots and factor 1 fills the lightest and darkest;
        // the picked colour itself serves as both base and accent.
        int lighter = AppUtils.lightenColor(selectedColor, 0.8f);
        int darker = AppUtils.darkenColor(selectedColor, 0.8f);
        int darker2 = AppUtils.darkenColor(selectedColor, 1);
        int lighter2 = AppUtils.lightenColor(selectedColor, 1);
        ThemeManager.getInstance().setBackgroundEnabled(false);
        ThemeManager.getInstance().currentTheme.keyboardLayout.hasBackgroundImage = false;
        try {
            // overlayView is static and stays null until a BackgroundFragment has built its view;
            // the empty catch lets colour picking go ahead in that case.
            BackgroundFragment.overlayView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        // keyColor, the adapter's selectedIndex and selectedColorIndex are all reset to -1, so
        // nothing points at a palette swatch any more. notifyDataSetChanged redraws the grid to
        // match.
        KeyboardSettingsFragment.keyColor = -1;
        ColorAdapter adapter = fragment.adapter;
        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.selectedColorIndex = -1;
        KeyboardPalette Settings = themeManager.currentTheme.keyboardLayout;
        Settings.themeName = "custom";
        Settings.baseColor = selectedColor;
        Settings.lightColor = lighter;
        Settings.darkColor = darker;
        Settings.accentColor = selectedColor;
        Settings.darkestColor = darker2;
        Settings.lightestColor = lighter2;
        // The repaint reads the palette fields written just above, so it has to come after them.
        fragment.settings.applyThemeToViews();
        Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
    }
}
