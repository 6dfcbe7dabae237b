package themedata;

import android.app.Activity;
import android.graphics.Color;

/**
 * The look of the theme open in the DIY editor, taken when an installed theme is edited: its
 * names and files, colours, switches, layer transparencies and key shape. A new theme starts from
 * white colours at full opacity.
 */
public class ColorSettings {
    public String name;
    public String itemPath;
    public String themeName;
    public int textColor = Color.WHITE;
    public int previewColor = Color.WHITE;
    public String fontPath = "Default";
    public boolean keyBorderEnabled;
    public boolean menuColorEnabled;
    public boolean shadowEnabled;
    public boolean effectEnabled;
    public boolean textShadowEnabled;
    public int popupTextColor = Color.WHITE;
    public int iconColor = Color.WHITE;
    public float previewAlpha = 255;
    public String soundPath = "";
    public int effectPosition;
    public Object keyFontStyle;
    public float keyFontSize;
    public float shadowProgress;
    public String gifBigPreview = "";
    public String gifSmallPreview = "";
    public String gifBgImage = "";
    public String effectPath = "";
    public Object keyBorder;
    public String sparklePath = "";
    public String animationPath = "";
    public String fallingPath = "";
    public float sparkleAlpha = 255;
    public float animationAlpha = 255;
    public float fallingAlpha = 255;
    public float backgroundAlpha = 255;
    public int popupColor = Color.WHITE;
    public float keyPadding;
    public float keyMargin;
    /** 0 for mirrored key tiling, 1 for any other tiling. */
    public int keyTileMode = 1;
    public float keyCornerRadius;
    public float keyTextSize;
    public float keyStroke;
    public int keyShadowColor;

    public ColorSettings() {
    }

    public ColorSettings(Activity activity, String name, String itemPath, String themeName, int textColor, int previewColor,
                         String fontPath, boolean keyBorderEnabled, boolean menuColorEnabled, boolean shadowEnabled,
                         boolean effectEnabled, boolean textShadowEnabled, int popupTextColor, int iconColor, float previewAlpha,
                         String soundPath, int effectPosition, Object keyFontStyle, float keyFontSize, float shadowProgress,
                         String gifBigPreview, String gifSmallPreview, String gifBgImage, String effectPath, Object keyBorder,
                         String sparklePath, String animationPath, String fallingPath, float sparkleAlpha, float animationAlpha,
                         float fallingAlpha, float backgroundAlpha, int popupColor, float keyPadding, float keyMargin,
                         int keyTileMode, float keyCornerRadius, float keyTextSize, float keyStroke, int keyShadowColor) {
        this.name = name;
        this.itemPath = itemPath;
        this.themeName = themeName;
        this.textColor = textColor;
        this.previewColor = previewColor;
        this.fontPath = fontPath;
        this.keyBorderEnabled = keyBorderEnabled;
        this.menuColorEnabled = menuColorEnabled;
        this.shadowEnabled = shadowEnabled;
        this.effectEnabled = effectEnabled;
        this.textShadowEnabled = textShadowEnabled;
        this.popupTextColor = popupTextColor;
        this.iconColor = iconColor;
        this.previewAlpha = previewAlpha;
        this.soundPath = soundPath;
        this.effectPosition = effectPosition;
        this.keyFontStyle = keyFontStyle;
        this.keyFontSize = keyFontSize;
        this.shadowProgress = shadowProgress;
        this.gifBigPreview = gifBigPreview;
        this.gifSmallPreview = gifSmallPreview;
        this.gifBgImage = gifBgImage;
        this.effectPath = effectPath;
        this.keyBorder = keyBorder;
        this.sparklePath = sparklePath;
        this.animationPath = animationPath;
        this.fallingPath = fallingPath;
        this.sparkleAlpha = sparkleAlpha;
        this.animationAlpha = animationAlpha;
        this.fallingAlpha = fallingAlpha;
        this.backgroundAlpha = backgroundAlpha;
        this.popupColor = popupColor;
        this.keyPadding = keyPadding;
        this.keyMargin = keyMargin;
        this.keyTileMode = keyTileMode;
        this.keyCornerRadius = keyCornerRadius;
        this.keyTextSize = keyTextSize;
        this.keyStroke = keyStroke;
        this.keyShadowColor = keyShadowColor;
    }
}
