package theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Everything a keyboard theme sets: key backgrounds, icons and text colours, the strip and panel
 * drawables, the font, sound and effect layers, and the key shape. A new theme holds plain
 * defaults (grey keys, dark text) until a theme loader fills it.
 */
public class KeyboardTheme {
    public static class KeyPreview {
        public Drawable background = new ColorDrawable(Color.WHITE);
        public int textColor = Color.BLACK;
        public ColorStateList textColors = ColorStateList.valueOf(Color.BLACK);
    }

    public static class ShiftIcons {
        public Drawable unshifted;
        public Drawable shifted;
        public Drawable locked;
    }

    public static class ActionIcons {
        public Drawable done;
        public Drawable search;
        public Drawable go;
        public Drawable send;
        public Drawable next;
        public Drawable enter;
    }

    public static class TextColors {
        public ColorStateList normal = ColorStateList.valueOf(0xFF202020);
        public ColorStateList normalPressed = ColorStateList.valueOf(0xFF000000);
        public ColorStateList functional = ColorStateList.valueOf(0xFF404040);
        public ColorStateList functionalPressed = ColorStateList.valueOf(0xFF000000);
        public ColorStateList space = ColorStateList.valueOf(0xFF606060);
    }

    public static class Backgrounds {
        public Drawable normal = keyBackground(0xFFF5F5F5, 0xFFBDBDBD);
        public Drawable normalPressed = keyBackground(0xFFBDBDBD, 0xFF9E9E9E);
        public Drawable functional = keyBackground(0xFFD0D0D0, 0xFF9E9E9E);
        public Drawable functionalPressed = keyBackground(0xFF9E9E9E, 0xFF757575);
        public Drawable space = keyBackground(0xFFF5F5F5, 0xFFBDBDBD);
        public Drawable spacePressed = keyBackground(0xFFBDBDBD, 0xFF9E9E9E);
    }

    public static class AccentColor {
        public int value = 0xFF2196F3;
    }

    public static class TabIcons {
        public Drawable first;
        public Drawable second;
        public Drawable third;
    }

    public static class KeyIcons {
        public Drawable first;
        public Drawable second;
        public Drawable third;
        public Drawable fourth;
        public Drawable fifth;
        public Drawable sixth;
    }

    public static class Colors {
        public ColorStateList normalColor = ColorStateList.valueOf(0xFF202020);
        public ColorStateList pressedColor = ColorStateList.valueOf(0xFF000000);
    }

    public static class KeyColorSet {
        public int iconColor = 0xFF202020;
        public int previewColor = Color.WHITE;
        public Drawable drawable;
    }

    public static class BackgroundStyle {
        public int popupTextColor = Color.BLACK;
        public Drawable drawable;
    }

    public static class SlotBackground {
        public Drawable normalBackground;
        public Drawable pressedBackground;
        public Drawable selectedBackground;
    }

    public static class BackgroundSet {
        public Drawable drawable;
        public Drawable defaultDrawable;
    }

    public static class FrameStyle {
        public Drawable background;
    }

    public static class FlagStyle {
        public Drawable foreground;
    }

    public static class DrawableHolder {
        public Drawable drawable;
    }

    /** A key background that darkens while pressed. */
    public static Drawable keyBackground(int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(color));
        return drawable;
    }

    // Keys
    public final KeyPreview keyPreview = new KeyPreview();
    public final ShiftIcons shiftIcons = new ShiftIcons();
    public final ActionIcons actionIcons = new ActionIcons();
    public final TextColors textColors = new TextColors();
    public final Backgrounds backgrounds = new Backgrounds();
    public final Colors colors = new Colors();
    public final AccentColor accentColor = new AccentColor();
    public Drawable deleteIcon;
    public Drawable spaceIcon;
    public Drawable emojiIcon;
    public Drawable background = new ColorDrawable(0xFFE0E0E0);

    // Key shape
    public int opacity = 255;
    public Shader.TileMode tileMode = Shader.TileMode.CLAMP;
    public int cornerRadius;
    public int keyHeight;
    public int keyPadding;
    /** The custom theme's gradient colours, drawn over the keys for shapes 1-3 (opacity). */
    public int[] gradientColors;

    // Suggestion strip and panels
    public Drawable menuIcon;
    public Drawable storageIcon;
    public Drawable micIcon;
    public Drawable expandIcon;
    public Drawable ramIcon;
    public Drawable slideIcon1;
    public Drawable slideIcon2;
    public Drawable slideIcon3;
    public boolean tintIcons;
    public Drawable toolbarIcon;
    public Drawable toolbarIconAlt;
    public final TabIcons tabIcons = new TabIcons();
    public final KeyIcons keyIcons = new KeyIcons();

    // Doctor panel
    public Drawable panelBackground;
    public Drawable thumbDrawable;
    public Drawable closeDrawable;
    public Drawable boostDrawable;
    public int panelColor;
    public int titleColor;
    public int subtitleColor;
    public int detailColor;
    public int progressColor;
    public int progressBackgroundColor;

    // Font, sound and layers: from the theme's files (fromFile) or its package's assets
    public boolean fromFile;
    public String packageName = "";
    public String fontPath = "Default";
    public String soundPath = "";
    public String effectPath = "";
    public int effectPosition;
    public boolean effectOn;
    public String sparklePath = "";
    public String animationPath = "";
    public String fallingPath = "";
    public float sparkleAlpha = 1.0F;
    public float animAlpha = 1.0F;
    public float fallingAlpha = 1.0F;
    public boolean textShadowOn;
    public float textShadowValue;

    // The editor's settings of a custom (DIY) theme
    public String themeName = "";
    public final KeyColorSet keyColorSet = new KeyColorSet();
    public final BackgroundStyle backgroundStyle = new BackgroundStyle();
    public final SlotBackground slotBackground = new SlotBackground();
    public final BackgroundSet backgroundSet = new BackgroundSet();
    public final FrameStyle frameStyle = new FrameStyle();
    public final FlagStyle flagStyle = new FlagStyle();
    public final DrawableHolder drawableHolder = new DrawableHolder();
    public Drawable frameDrawable;
    public Drawable cornerDrawable;
    public Drawable badgeDrawable;
    public Drawable glowDrawable;
    public Drawable glowStyle;
    public Drawable bubbleDrawable;
    public Drawable keyBorder;
    public Typeface keyFontStyle = Typeface.DEFAULT;
    public String backgroundUrl = "";
    public boolean menuColorEnabled;
    public int menuBgColor;
    public boolean shadowEnabled;
    public float shadowProgress;
    public boolean keyBorderEnabled;
    public int keyFontSize;
    public int previewAlpha = 255;
    public int backgroundAlpha = 255;
    public int animationAlpha = 255;
    public int keyMargin;
    public float keyTextSize;
    public float keyStroke;
    public int keyShadowColor;
}
