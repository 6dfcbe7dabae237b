/*
 * Holds the mutable values of a custom theme being edited; applyThemeToViews reads it through
 * ThemeManager.themeState to build the preview.
 */
package app.settings;

import android.graphics.Shader;

import app.metrics.Metrics;
import app.metrics.Offset;
import app.metrics.Spacing;
import palettes.KeyboardPalette;
import app.photo.PhotoOptions;

import java.util.ArrayList;

/**
 * Keeps track of all live properties of a custom theme.
 */
public class ThemeState
{
    public int alpha;
    public int textSize;
    public int shadowRadius;
    public int shadowColor;
    public int cornerRadius;
    public int borderWidth;
    public Shader.TileMode tileMode;
    public int keyHeight;
    public int keyPadding;
    public int shape;

    public KeyboardPalette keyboardLayout;
    public Metrics themeColors;
    public Spacing themeConfig;
    public PhotoOptions backgroundStyle;
    public Offset keyboardFade;
    public Offset textStyle;
    public ArrayList<Integer> colorHistory;

    /**
     * Uses themeColors.fourth only when backgroundStyle is locked and alpha is below 70, such as
     * 50; otherwise, including alpha 70, returns keyboardLayout.primaryColor.
     */
    public int getDisplayColor()
    {
        if(backgroundStyle.locked)
        {
            if(alpha < 70)
                return themeColors.fourth;
        }
        return keyboardLayout.primaryColor;
    }
}
