package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import theme.KeyboardTheme;
import themes.ThemeConfig;

/**
 * Loader 1 of ThemeManager: the themes kept as folders of files. Each folder holds
 * description.json (id, name, pkg_name, preview) and resources.json (the ThemeConfig keys) with
 * the images they name, flat or in density folders. The theme folder holds the themes shipped in
 * default_theme_zip ("default"), the downloaded ones ("sdcard") and those a theme package installed
 * under its id ("apk"); the DIY folder holds the advanced DIY themes ("diy_advanced").
 */
public class AppGoThemeManager extends ThemeLoader {
    public static AppGoThemeManager instance;

    public AppGoThemeManager(Context context) {
        super(context);
    }

    public static AppGoThemeManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    @Override
    public List<TMyAppInstalledThemeDescription> getThemeDescriptions() {
        List<TMyAppInstalledThemeDescription> descriptions = new ArrayList<>();
        List<String> shipped = new ArrayList<>();
        try {
            for (String name : context.getAssets().list("default_theme_zip")) {
                shipped.add(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        addFolders(descriptions, KeyboardStorage.getThemePath(), shipped);
        addFolders(descriptions, KeyboardStorage.getDiyDefaultThemePath(), null);
        return descriptions;
    }

    private void addFolders(List<TMyAppInstalledThemeDescription> descriptions, String root, List<String> shipped) {
        if (root == null) {
            return;
        }
        File[] folders = new File(root).listFiles();
        if (folders == null) {
            return;
        }
        Arrays.sort(folders);
        for (File folder : folders) {
            if (!new File(folder, "description.json").exists()) {
                continue;
            }
            try {
                TAppInstalledThemeDescription description = loadDescription(new PathSource(folder.getPath()),
                        TAppInstalledThemeDescription.TYPE_ZIP_RESOURCES, folder.getPath());
                if (description == null) {
                    continue;
                }
                if (shipped == null) {
                    description.from = "diy_advanced";
                } else if (shipped.contains(folder.getName())) {
                    description.from = "default";
                }
                descriptions.add(description);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the description.json of the theme at path. The theme is "apk" when a theme package
     * installed it (its folder is named by its id and it names another package), else "zip".
     */
    public TAppInstalledThemeDescription loadDescription(PathSource source, int type, String path) throws JSONException {
        JSONObject json = readJson(source, "description.json");
        if (json == null) {
            return null;
        }
        String id = json.optString("id", "0");
        String packageName = json.optString("pkg_name", "");
        String preview = json.optString("preview", "DiyResize.jpg");
        boolean fromPackage = !packageName.isEmpty() && !packageName.equals(context.getPackageName())
                && new File(path).getName().equals(id);
        int resId;
        try {
            resId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            resId = id.hashCode();
        }
        return new TAppInstalledThemeDescription(Uri.fromFile(new File(path, preview)), json.optString("name", id), "sdcard",
                packageName, fromPackage ? "apk" : "zip", resId, type, path);
    }

    /** The folder description behind a theme; a theme of another loader is read from the main folder. */
    public TAppInstalledThemeDescription resolveDescription(TMyAppInstalledThemeDescription description) {
        if (description instanceof TAppInstalledThemeDescription) {
            return (TAppInstalledThemeDescription) description;
        }
        return new TAppInstalledThemeDescription(description.getThumbnailUri(), description.name, description.from,
                context.getPackageName(), "zip", description.id, TAppInstalledThemeDescription.TYPE_LOCAL_RESOURCES,
                KeyboardStorage.getMainPath());
    }

    /**
     * The settings of the theme's resources.json; keys it lacks keep their defaults. Throws when the
     * file is missing or is no JSON.
     */
    public ThemeConfig loadConfig(ThemeSource source) {
        JSONObject json;
        try {
            json = readJson(source, "resources.json");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (json == null) {
            throw new RuntimeException("Missing " + source.getUri("resources.json"));
        }
        ThemeConfig config = new ThemeConfig();
        config.background = json.optString("background", "");
        config.fontFile = json.optString("font_file", "");
        config.topMenu = json.optString("top_menu", "");
        config.topEmoji = json.optString("top_emoji", "");
        config.topVoice = json.optString("top_voice", "");
        config.topMenuRight = json.optString("top_menu_right", "");
        config.topMenuRightClean = json.optString("top_menu_right_clean", "");
        config.topBattery = json.optString("top_battery", "");
        config.topCool = json.optString("top_cool", "");
        config.topBoost = json.optString("top_boost", "");
        config.keyPresed = json.optString("key_presed", "");
        config.keyUnpresed = json.optString("key_unpresed", "");
        config.sidekeyPresed = json.optString("sidekey_presed", "");
        config.sidekeyUnpresed = json.optString("sidekey_unpresed", "");
        config.spacekeyPresed = json.optString("spacekey_presed", "");
        config.spacekeyUnpresed = json.optString("spacekey_unpresed", "");
        config.symDelete = json.optString("sym_delete", "");
        config.symDone = json.optString("sym_done", "");
        config.symEnter = json.optString("sym_enter", "");
        config.symGo = json.optString("sym_go", "");
        config.symNext = json.optString("sym_next", "");
        config.symSearch = json.optString("sym_search", "");
        config.symSend = json.optString("sym_send", "");
        config.symShiftDef = json.optString("sym_shift_def", "");
        config.symShiftLocked = json.optString("sym_shift_locked", "");
        config.symShiftPressed = json.optString("sym_shift_pressed", "");
        config.symSpace = json.optString("sym_space", "");
        config.topBg = json.optString("top_bg", "");
        config.popupBg = json.optString("popup_bg", "");
        config.spaceLongPressBg = json.optString("space_long_press_bg", "");
        config.keyLabelColor = json.optString("normal_key_label_color", "#FFFFFF");
        config.topmenuColor = json.optString("topmenu_color", "#FFFFFF");
        config.hintColor = json.optString("hint_color", "#FFFFFF");
        config.popupTextColor = json.optString("popup_text_color", "#000000");
        config.optRam = json.optString("opt_ram", "");
        config.optCancelPress = json.optString("opt_cancel_press", "");
        config.optCancelUp = json.optString("opt_cancel_up", "");
        config.optFixPress = json.optString("opt_fix_press", "");
        config.optFixUp = json.optString("opt_fix_up", "");
        config.optBgImg = json.optString("opt_bg_img", "");
        config.optBgColor = json.optString("opt_bg_color", "");
        config.optStatusColor = json.optString("opt_status_color", "");
        config.optPercentColor = json.optString("opt_percent_color", "");
        config.optFullColor = json.optString("opt_full_color", "");
        config.optFillColor = json.optString("opt_fill_color", "");
        config.optUnfillColor = json.optString("opt_unfill_color", "");
        config.isBgColorApply = json.optBoolean("isBgColorApply", false);
        config.bgColor = json.optString("bg_color", "");
        config.isMenuColorApply = json.optBoolean("isMenuColorApply", false);
        config.isTextShadow = json.optBoolean("is_text_shadow", false);
        config.textShadowValue = (float) json.optDouble("text_shadow_value", 0);
        config.keyTrans = json.optInt("KeyTrans", 255);
        config.topTrans = json.optInt("TopTrans", 255);
        config.sparkleTrans = json.optInt("SparkleTrans", 255);
        config.animationTrans = json.optInt("AnimationTrans", 255);
        config.fallingTrans = json.optInt("FallingTrans", 255);
        config.isEffectOn = json.optBoolean("is_effect_on", false);
        config.effectPath = json.optString("effect_path", "");
        config.selectedSoundId = json.optString("selectedSountID", "");
        config.sparklePath = json.optString("sparkle_path", "");
        config.animationPath = json.optString("animation_path", "");
        config.fallingPath = json.optString("falling_path", "");
        config.effectPos = json.optInt("effect_pos", 0);
        config.suggestionTextSize = json.optInt("suggestiontextsize", 0);
        config.textSize = json.optInt("textsize", 0);
        config.prevEnable = json.optBoolean("prevEnable", true);
        config.keyboardHeight = json.optInt("keyboardHeight", 0);
        config.packageName = json.optString("package_name", "");
        config.isRgbEditable = json.optBoolean("isRgbEditable", false);
        config.ledType = json.optInt("ledType", 0);
        config.ledMode = json.optInt("ledMode", 0);
        config.ledSpeed = json.optInt("ledSpeed", 0);
        config.ledColorRange = json.optInt("ledColorRange", 0);
        config.ledAngle = json.optInt("ledAngle", 0);
        for (String color : json.optString("rgbColors", "").split(",")) {
            try {
                config.rgbColors.add(Integer.parseInt(color.trim()));
            } catch (NumberFormatException e) {
                // an empty list
            }
        }
        return config;
    }

    @Override
    public KeyboardTheme createTheme(TMyAppInstalledThemeDescription description) {
        TAppInstalledThemeDescription folder = resolveDescription(description);
        return buildTheme(new PathSource(folder.path), description.name, "apk".equals(folder.resType) ? folder.packageName : "");
    }

    /** The keyboard theme that the resources.json and images of source give; null when unreadable. */
    public KeyboardTheme buildTheme(ThemeSource source, String name, String packageName) {
        ThemeConfig config;
        try {
            config = loadConfig(source);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        KeyboardTheme theme = new KeyboardTheme();
        theme.themeName = name;
        theme.fromFile = true;
        theme.packageName = packageName;

        Drawable background = config.isBgColorApply ? drawable(source, config.bgColor) : drawable(source, config.background);
        if (background != null) {
            theme.background = background;
            theme.backgroundSet.drawable = background;
        }
        theme.backgroundUrl = source.getUri(config.background).getPath();
        theme.backgrounds.normal = orElse(drawable(source, config.keyUnpresed), theme.backgrounds.normal);
        theme.backgrounds.normalPressed = orElse(drawable(source, config.keyPresed), theme.backgrounds.normalPressed);
        theme.backgrounds.functional = orElse(drawable(source, config.sidekeyUnpresed), theme.backgrounds.functional);
        theme.backgrounds.functionalPressed = orElse(drawable(source, config.sidekeyPresed), theme.backgrounds.functionalPressed);
        theme.backgrounds.space = orElse(drawable(source, config.spacekeyUnpresed), theme.backgrounds.space);
        theme.backgrounds.spacePressed = orElse(drawable(source, config.spacekeyPresed), theme.backgrounds.spacePressed);
        theme.shiftIcons.unshifted = drawable(source, config.symShiftDef);
        theme.shiftIcons.shifted = drawable(source, config.symShiftPressed);
        theme.shiftIcons.locked = drawable(source, config.symShiftLocked);
        theme.actionIcons.done = drawable(source, config.symDone);
        theme.actionIcons.search = drawable(source, config.symSearch);
        theme.actionIcons.go = drawable(source, config.symGo);
        theme.actionIcons.send = drawable(source, config.symSend);
        theme.actionIcons.next = drawable(source, config.symNext);
        theme.actionIcons.enter = drawable(source, config.symEnter);
        theme.deleteIcon = drawable(source, config.symDelete);
        theme.spaceIcon = drawable(source, config.symSpace);
        theme.toolbarIcon = drawable(source, config.topBg);
        theme.menuIcon = drawable(source, config.topMenu);
        theme.emojiIcon = drawable(source, config.topEmoji);
        theme.micIcon = drawable(source, config.topVoice);
        theme.expandIcon = drawable(source, config.topMenuRight);
        theme.storageIcon = drawable(source, config.topMenuRightClean);
        theme.slideIcon1 = drawable(source, config.topBattery);
        theme.slideIcon2 = drawable(source, config.topCool);
        theme.slideIcon3 = drawable(source, config.topBoost);
        theme.ramIcon = drawable(source, config.optRam);
        theme.panelBackground = config.optBgImg.isEmpty() ? drawable(source, config.optBgColor) : drawable(source, config.optBgImg);
        theme.closeDrawable = drawable(source, config.optCancelUp);
        theme.boostDrawable = drawable(source, config.optFixUp);
        theme.panelColor = color(config.optBgColor, theme.panelColor);
        theme.titleColor = color(config.optStatusColor, theme.titleColor);
        theme.detailColor = color(config.optPercentColor, theme.detailColor);
        theme.progressColor = color(config.optFillColor, theme.progressColor);
        theme.progressBackgroundColor = color(config.optUnfillColor, theme.progressBackgroundColor);
        // what the DIY editor's preview of the theme (Edit Theme) shows: its keys, strip buttons and key icons
        theme.slotBackground.normalBackground = theme.backgrounds.normal;
        theme.slotBackground.pressedBackground = theme.backgrounds.functional;
        theme.slotBackground.selectedBackground = theme.backgrounds.space;
        theme.keyColorSet.drawable = theme.toolbarIcon;
        theme.frameDrawable = theme.menuIcon;
        theme.cornerDrawable = theme.emojiIcon;
        theme.badgeDrawable = theme.micIcon;
        theme.glowDrawable = theme.expandIcon;
        theme.bubbleDrawable = theme.deleteIcon;
        theme.flagStyle.foreground = theme.actionIcons.enter;
        theme.glowStyle = theme.spaceIcon;
        theme.frameStyle.background = theme.shiftIcons.unshifted;
        Drawable popup = drawable(source, config.popupBg);
        if (popup != null) {
            theme.keyPreview.background = popup;
            theme.backgroundStyle.drawable = popup;
        }

        int label = color(config.keyLabelColor, Color.WHITE);
        int popupText = color(config.popupTextColor, Color.BLACK);
        theme.textColors.normal = ColorStateList.valueOf(label);
        theme.textColors.normalPressed = ColorStateList.valueOf(label);
        theme.textColors.functional = ColorStateList.valueOf(label);
        theme.textColors.functionalPressed = ColorStateList.valueOf(label);
        theme.textColors.space = ColorStateList.valueOf(label);
        theme.colors.normalColor = ColorStateList.valueOf(color(config.topmenuColor, label));
        theme.colors.pressedColor = ColorStateList.valueOf(color(config.hintColor, label));
        theme.keyColorSet.iconColor = label;
        theme.keyColorSet.previewColor = popupText;
        theme.keyPreview.textColor = popupText;
        theme.keyPreview.textColors = android.content.res.ColorStateList.valueOf(popupText);
        theme.backgroundStyle.popupTextColor = popupText;
        theme.menuColorEnabled = config.isMenuColorApply;
        theme.menuBgColor = color(config.topmenuColor, label);
        theme.tintIcons = config.isMenuColorApply;

        theme.fontPath = config.fontFile.isEmpty() ? "Default" : source.getUri(config.fontFile).getPath();
        theme.soundPath = config.selectedSoundId;
        theme.effectOn = config.isEffectOn;
        theme.effectPath = config.effectPath;
        theme.effectPosition = config.effectPos;
        theme.sparklePath = config.sparklePath;
        theme.animationPath = config.animationPath;
        theme.fallingPath = config.fallingPath;
        theme.sparkleAlpha = config.sparkleTrans / 255f;
        theme.animAlpha = config.animationTrans / 255f;
        theme.fallingAlpha = config.fallingTrans / 255f;
        theme.animationAlpha = config.animationTrans;
        theme.previewAlpha = config.keyTrans;
        theme.backgroundAlpha = config.topTrans;
        theme.textShadowOn = config.isTextShadow;
        theme.textShadowValue = config.textShadowValue;
        theme.shadowEnabled = config.isTextShadow;
        theme.shadowProgress = config.textShadowValue;
        theme.keyFontSize = config.textSize;
        theme.tileMode = config.ledMode == 1 ? Shader.TileMode.REPEAT : config.ledMode == 2 ? Shader.TileMode.MIRROR : Shader.TileMode.CLAMP;
        return theme;
    }

    /** The named image of the theme, or the colour when the name is a "#RRGGBB" colour; null when absent. */
    public Drawable drawable(ThemeSource source, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            return new ColorDrawable(Color.parseColor(name));
        } catch (IllegalArgumentException e) {
            // a file name
        }
        if (source.exists2(name)) {
            return loadDrawableDefault(source, name);
        }
        if (source.exists2("icons/" + name)) { // a DIY theme keeps its skin's icons folder
            return loadDrawableDefault(source, "icons/" + name);
        }
        try {
            for (int density : sizes) {
                // a DIY theme keeps its key skin's density folders (drawable-xhdpi/...)
                String path = "drawable-" + densityName(density) + "/" + name;
                if (source.exists2(path)) {
                    return loadDrawableForDensity(source, path, density);
                }
            }
            return loadDrawableFromDensities(source, name);
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private static Drawable orElse(Drawable drawable, Drawable fallback) {
        return drawable != null ? drawable : fallback;
    }

    private static int color(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Deletes the theme's folder. */
    @Override
    public void releaseTheme(TMyAppInstalledThemeDescription description) {
        if (description instanceof TAppInstalledThemeDescription && ((TAppInstalledThemeDescription) description).path != null) {
            AppUtils.deleteRecursive(new File(((TAppInstalledThemeDescription) description).path));
        }
    }
}
