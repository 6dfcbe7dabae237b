package palettes;

import android.graphics.drawable.Drawable;

/**
 * The colours of a custom theme's keyboard: a named set of shades of one base colour, the colour
 * of the labels drawn on it (primaryColor), of the top menu strip (backgroundColor) and of the
 * keyboard area (keyboardBgColor), and the background image when one is shown.
 */
public class KeyboardPalette {
    public String themeName;
    public int baseColor;
    public int lightColor;
    public int darkColor;
    public int accentColor;
    public int darkestColor;
    public int lightestColor;
    public int primaryColor;
    public int backgroundColor;
    public int keyboardBgColor;
    public Drawable background;
    public boolean hasBackgroundImage;

    public KeyboardPalette(String themeName, int baseColor, int lightColor, int darkColor, int accentColor, int darkestColor, int lightestColor) {
        this.themeName = themeName;
        this.baseColor = baseColor;
        this.lightColor = lightColor;
        this.darkColor = darkColor;
        this.accentColor = accentColor;
        this.darkestColor = darkestColor;
        this.lightestColor = lightestColor;
        this.primaryColor = lightestColor;
        this.backgroundColor = darkColor;
        this.keyboardBgColor = baseColor;
    }

    /** A copy that can be edited without changing this palette; the background is shared. */
    public KeyboardPalette(KeyboardPalette source) {
        this(source.themeName, source.baseColor, source.lightColor, source.darkColor, source.accentColor, source.darkestColor, source.lightestColor);
        this.primaryColor = source.primaryColor;
        this.backgroundColor = source.backgroundColor;
        this.keyboardBgColor = source.keyboardBgColor;
        this.background = source.background;
        this.hasBackgroundImage = source.hasBackgroundImage;
    }

    /** Shows the drawable behind the keys; null removes the image. */
    public void setBackground(Drawable background) {
        this.background = background;
        this.hasBackgroundImage = background != null;
    }
}
