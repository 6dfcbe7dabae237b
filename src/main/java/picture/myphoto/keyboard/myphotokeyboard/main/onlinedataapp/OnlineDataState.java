package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.List;

import app.helpers.AppUtils;
import app.language2.LanguageManager;
import model.ThemeModel;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import themedata.ColorSettings;
import zip.ZipUtils;

/**
 * State shared by the theme editor (DIY) screens and their adapters while a theme is being made:
 * the "something changed" flag, the transparency values (0..255) of the layers, the files the
 * theme uses (in config), and the theme being saved. Also answers whether the current keyboard
 * language has the online extras (suggestions, fancy fonts): only English has.
 */
public class OnlineDataState {
    /** The files of the theme being edited. */
    public static final OnlineDataState config = new OnlineDataState();
    /** The package whose resources hold the theme's key sound; this app unless a theme APK is used. */
    public static final OnlineDataState instance = new OnlineDataState();
    /** The chosen GIF background. */
    public static final OnlineDataState stateHolder = new OnlineDataState();
    /** The animation layer's settings. */
    public static final OnlineDataState animationState = new OnlineDataState();

    public String bgPath = "";
    public String imagePath = "";
    public String soundName = "";
    public String emojiFolderPath = "";
    public String sparklesFolderPath = "";
    public String gifPath = "";
    public String packageName;

    public static boolean changed;
    public static boolean loaded;
    /** Saving a theme is possible. */
    public static boolean available = true;

    public static int transparency = 255;
    public static int fallingTrans = 255;
    public static int keyTransValue = 255;
    public static int topTransValue = 255;
    public static int animationAlpha = 255;
    public static int fallingAlpha = 255;
    public static int sparkleAlpha = 255;
    public static int suggestionTextSize;
    /** Keyboard height of a new theme; 0 keeps the keyboard's own height. */
    public static int defaultHeight;
    /** Key sound volume used when none is stored. */
    public static float defaultVolume = 0.5f;
    public static float keySoundVolume = defaultVolume;
    public static float soundProgress;
    public static float soundLevel;
    public static int effectSpeed = 10;
    public static int effectCount = 20;
    public static int effectSize = 30;
    public static int effectAlpha = 255;
    public static int primaryValue;
    public static int secondaryValue;
    /** The colour bar positions of the editor: selected now, and as last saved. */
    public static int selectedFirst, selectedSecond, selectedThird, selectedFourth, selectedFifth;
    public static int savedFirst, savedSecond, savedThird, savedFourth, savedFifth;

    public static ColorSettings colorSettings;
    public static ThemeModel currentTheme;
    public static String onlineThemeId;
    public static String onlineThemeName;

    public static void init(Context context) {
        instance.packageName = context.getPackageName();
    }

    // ----- Language -----

    public static boolean isEnglish() {
        try {
            TMyAppLanguage language = LanguageManager.getInstance().getCurrentLanguage();
            return language == null || language.getLocale() == null || language.getLocale().startsWith("en");
        } catch (Exception e) {
            return true;
        }
    }

    /** The current language has suggestions. */
    public static boolean isOnline() {
        return isEnglish();
    }

    public static boolean isEnabled() {
        return isEnglish();
    }

    // ----- Templates -----

    /**
     * Fills an empty template list with the app's default templates (string array resource).
     */
    public static void loadTemplates(Context context) {
        if (!AppUtils.getStringList(context, "templates_key").isEmpty()) {
            return;
        }
        java.util.ArrayList<String> templates = new java.util.ArrayList<>();
        for (String template : context.getResources().getStringArray(
                picture.myphoto.keyboard.myphotokeyboard.R.array.default_templates)) {
            templates.add(template);
        }
        AppUtils.saveStringList(templates, "templates_key",
                app.helpers.PrefsHelper.getPrefs(context).edit());
    }

    // ----- Files -----

    public static void unzip(String zipPath, String destDir) throws java.io.FileNotFoundException {
        if (!new File(zipPath).isFile()) {
            throw new java.io.FileNotFoundException(zipPath);
        }
        ZipUtils.unzip(zipPath, destDir, "");
    }

    /**
     * A theme file moved from oldPath to newPath: a theme archive is unpacked into the folder newPath, and the
     * theme's references follow it.
     */
    public static void markDownloaded(String oldPath, String newPath) {
        if (oldPath.endsWith(".zip")) {
            ZipUtils.unzip(oldPath, newPath, "");
        }
        if (oldPath.equals(config.bgPath)) config.bgPath = newPath;
        if (oldPath.equals(config.imagePath)) config.imagePath = newPath;
        if (oldPath.equals(config.soundName)) config.soundName = newPath;
        if (oldPath.equals(config.emojiFolderPath)) config.emojiFolderPath = newPath;
        if (oldPath.equals(config.sparklesFolderPath)) config.sparklesFolderPath = newPath;
        if (oldPath.equals(stateHolder.gifPath)) stateHolder.gifPath = newPath;
    }

    // ----- Applying -----

    /** Applies the built-in theme with this id. */
    public static boolean applyStaticTheme(Activity activity, int themeId) {
        return ThemeManager.getInstance().applyThemeId(themeId);
    }

    /** Applies the installed theme whose folder is themePath. */
    public static boolean applyOnlineTheme(Activity activity, String themePath) {
        String name = new File(themePath).getName();
        List<TMyAppInstalledThemeDescription> themes = ThemeManager.getInstance().getThemes();
        synchronized (themes) {
            for (TMyAppInstalledThemeDescription theme : themes) {
                if (name.equals(theme.name)) {
                    return ThemeManager.getInstance().applyTheme(theme);
                }
            }
        }
        return false;
    }
}
