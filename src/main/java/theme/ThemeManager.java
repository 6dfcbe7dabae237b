package theme;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import app.helpers.AppUtils;
import app.metrics.Metrics;
import app.metrics.Offset;
import app.metrics.Spacing;
import app.photo.PhotoOptions;
import app.settings.ThemeState;
import customslots.CustomSlotManager;
import palettes.KeyboardPalette;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;

/**
 * The live state of the custom theme editor, created with the application's singletons. One
 * ThemeState holds the edited theme; the editor's pages reach it as keyTheme, theme, currentTheme,
 * topMenuTheme or themeState. The indices say which preset of each page is chosen (-1: a colour
 * picked by hand), selectedIndex and selectedId the store slot being edited (-1: a new one).
 */
public class ThemeManager {
    public static ThemeManager instance;

    public final Context context;
    public final ThemeState themeState;
    public final ThemeState keyTheme;
    public final ThemeState theme;
    public final ThemeState currentTheme;
    public final ThemeState topMenuTheme;
    /** The palette the key, background and font presets are built from. */
    public KeyboardPalette palette;

    public int selectedId = -1;
    public int selectedIndex = -1;
    public int selectedColorIndex = 0;
    public int selectedKeyIndex = 0;
    public int selectedTopIndex = -1;
    public int currentBgIndex = 0;
    public int currentFontIndex = PaletteFactory.NEUTRALS.length;
    public boolean backgroundEnabled;

    public ThemeManager(Context context) {
        this.context = context;
        palette = PaletteFactory.createPalettes(context).get(0);
        ThemeState state = new ThemeState();
        state.alpha = 255;
        state.textSize = 100;
        state.cornerRadius = 20;
        state.keyHeight = 50;
        state.keyPadding = 0;
        state.tileMode = Shader.TileMode.MIRROR;
        state.keyboardLayout = palette;
        state.themeColors = new Metrics(PaletteFactory.buildColorItems(palette).get(selectedKeyIndex));
        state.themeConfig = new Spacing(PaletteFactory.createFontPalette(palette).get(currentFontIndex));
        state.keyboardFade = new Offset(PaletteFactory.createBgPalette(palette).get(currentBgIndex));
        state.backgroundStyle = new PhotoOptions(PaletteFactory.getPhotoOptions().get(0));
        state.textStyle = new Offset(state.themeColors.fourth);
        state.colorHistory = new ArrayList<>();
        themeState = keyTheme = theme = currentTheme = topMenuTheme = state;
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    /** Chooses the palette at index of PaletteFactory.createPalettes; the image background is kept. */
    public void selectColor(int index) {
        KeyboardPalette chosen = new KeyboardPalette(PaletteFactory.createPalettes(context).get(index));
        chosen.setBackground(themeState.keyboardLayout.background);
        chosen.hasBackgroundImage = themeState.keyboardLayout.hasBackgroundImage;
        themeState.keyboardLayout = chosen;
        palette = chosen;
        selectedColorIndex = index;
    }

    /** Key colours from the key preset at index. */
    public void setPresetColor(int index) {
        themeState.themeColors = new Metrics(PaletteFactory.buildColorItems(palette).get(index));
        selectedKeyIndex = index;
    }

    /** Key colours derived from one colour, as a colour picked by hand. */
    public void setKeyColor(int color) {
        int label = themeState.getDisplayColor();
        themeState.themeColors = new Metrics(color, AppUtils.lightenColor(color, 0.8f), AppUtils.darkenColor(color, 0.8f),
                label, AppUtils.darkenColor(color, 0.8f), AppUtils.lightenColor(color, 0.8f));
        selectedKeyIndex = -1;
    }

    /** Colour of the top menu strip. */
    public void setTopMenuColor(int color) {
        themeState.keyboardLayout.backgroundColor = color;
        selectedTopIndex = -1;
    }

    /** Background colour from the background preset at index. */
    public void setBgColor(int index) {
        themeState.keyboardFade = new Offset(PaletteFactory.createBgPalette(palette).get(index));
        currentBgIndex = index;
    }

    /** Font colours from the font preset at index. */
    public void setFontColor(int index) {
        themeState.themeConfig = new Spacing(PaletteFactory.createFontPalette(palette).get(index));
        currentFontIndex = index;
    }

    /** Key style from the style at position of PaletteFactory.getPhotoOptions. */
    public void setBackgroundPosition(int position) {
        themeState.backgroundStyle = new PhotoOptions(PaletteFactory.getPhotoOptions().get(position));
    }

    /** Takes over what a filled slot holds, as applyThemeToView wrote it; an empty slot keeps the defaults. */
    public void load(TMyAppCustomSlot slot) {
        if (slot.isDeleted()) {
            return;
        }
        if (slot.indexBackground >= 0) {
            selectColor(slot.indexBackground);
        }
        if (slot.indexKeyColor >= 0) {
            setPresetColor(slot.indexKeyColor);
        } else {
            setKeyColor(slot.key_color);
        }
        if (slot.indexKeyLabelColor >= 0) {
            setFontColor(slot.indexKeyLabelColor);
        } else {
            themeState.themeConfig = PaletteFactory.createFontPalette(PaletteFactory.createPalette("", slot.font_color)).get(0);
            currentFontIndex = -1;
        }
        themeState.keyboardFade = new Offset(slot.bg_color);
        currentBgIndex = -1;
        themeState.textStyle = new Offset(slot.func_font_color);
        themeState.keyboardLayout.backgroundColor = slot.topBarColor;
        selectedTopIndex = slot.indexFuncKeyLabelColor;
        themeState.shape = slot.indexKeyShape;
        themeState.alpha = slot.transparency;
        themeState.textSize = slot.top_transparancy;
        themeState.tileMode = slot.led_effect_mode;
        themeState.cornerRadius = slot.led_effect_speed;
        themeState.keyHeight = slot.led_effect_color_range;
        themeState.keyPadding = slot.led_effect_angle;
        setBackgroundEnabled(slot.hasImage);
        if (slot.hasImage) {
            themeState.keyboardLayout.setBackground(getBackgroundPreview());
        }
    }

    /** Path of the GIF or image shown as the current slot's background; "" uses its cropped image. */
    public void setLorroViaPath(String path) {
        CustomSlotStore.getInstance().getCurrentSlot().gif_bg_path = path == null ? "" : path;
    }

    /** The current slot's background image, or null when it has none. */
    public Drawable getBackgroundPreview() {
        TMyAppCustomSlot slot = CustomSlotStore.getInstance().getCurrentSlot();
        if (slot.gif_bg_path != null && !slot.gif_bg_path.equals("")) {
            return Drawable.createFromPath(slot.gif_bg_path);
        }
        File image = new File(context.getFilesDir() + CustomSlotStore.getInstance().getBackgroundImagePath());
        return image.exists() ? Drawable.createFromPath(image.getPath()) : null;
    }

    /**
     * Shows the edited top menu colour on view and writes the edited theme into the store slot at
     * index. persist() then saves the store.
     */
    public void applyThemeToView(LinearLayout view, int index) {
        ThemeState state = themeState;
        view.setBackgroundColor(state.keyboardLayout.backgroundColor);
        TMyAppCustomSlot slot = CustomSlotStore.getInstance().slots.get(index);
        slot.indexBackground = selectedColorIndex;
        slot.hasImage = backgroundEnabled && state.keyboardLayout.hasBackgroundImage;
        slot.indexKeyColor = selectedKeyIndex;
        slot.indexKeyLabelColor = currentFontIndex;
        slot.indexKeyShape = state.shape;
        slot.transparency = state.alpha;
        slot.top_transparancy = state.textSize;
        slot.indexFuncKeyLabelColor = selectedTopIndex;
        slot.bg_color = state.keyboardFade.value;
        slot.font_color = state.themeConfig.first;
        slot.key_color = state.themeColors.first;
        slot.func_font_color = state.textStyle == null ? state.themeConfig.first : state.textStyle.value;
        slot.topBarColor = state.keyboardLayout.backgroundColor;
        slot.topMenuColor = state.keyboardLayout.backgroundColor;
        slot.led_effect_mode = state.tileMode;
        slot.led_effect_type = state.shape;
        slot.led_effect_speed = state.cornerRadius;
        slot.led_effect_color_range = state.keyHeight;
        slot.led_effect_angle = state.keyPadding;
        slot.enableTheme(slot.getDescription());
    }

    /**
     * Saves the slot store and tells its listeners. While the keyboard shows the custom theme, it
     * is built again from the slot just saved, which save() made the selected one.
     */
    public void persist() {
        CustomSlotStore store = CustomSlotStore.getInstance();
        store.save();
        store.notifyChanged();
        if (CustomSlotManager.getInstance().isSlotActive(store.getSelectedIndex())) {
            picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager.getInstance().applyThemeId(CustomSlotStore.CUSTOM_THEME_ID);
        }
    }
}
