/*
 * Works out where the keyboard keeps its data folders on external storage (themes, fonts, emoji
 * packs, sounds, wallpapers, cache and others) and saves each location in the default shared
 * preferences. The constructor must run once with a Context: it builds every path from one data
 * folder, creates the data and themes folders, fills the static fields and saves each path under a
 * key. Each static getter opens the preferences on demand through initPreferences and returns the
 * saved path, falling back to the static field. The storage root depends on the API level.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

public class KeyboardStorage {
    /**
     * The static path fields stay null until the constructor runs and sets them; the getters use
     * them only when the preferences lack the key.
     */
    public static String mainPath;
    public static String themePath;
    public static String cachePath;
    public static String fontFolderPath;
    public static String emojiPackPath;
    public static String gifPackPath;
    public static String emojiArtPackPath;
    public static String stickerPackPath;
    public static String effectPackPath;
    public static String soundPath;
    public static String sparklesPath;
    public static String animationsPath;
    public static String fallingsPath;
    public static String keysPath;
    public static String downloadPath;
    public static String diyDefaultThemePath;
    public static String diyDefaultThemeFilePath;
    public static String diyDefaultFolderPath;
    public static String diyDefaultBgPath;
    public static boolean themeIsDefault;
    public static boolean adsSettingEnabled;
    public static boolean keyboardEnabled = true;
    public static boolean optionEnabled;
    public static String simpleWallpaperPath;
    public static String wallpaper3dPath;
    /**
     * preferences is opened lazily by initPreferences and replaced by the constructor's Context;
     * editor is set only by the constructor.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    /** Wallpaper folders used before the constructor has stored the paths. */
    public static String defaultSimpleWallPath;
    public static String defaultParWallPath;
    /** Theme editor state: preview flags and the theme chosen in the editor. */
    public static boolean prefsInitialized;
    public static boolean previewHidden;
    public static boolean showPreviewExtra;
    public static String selectedTheme;

    /**
     * Up to API 29 this returns the public DCIM folder, or the app-specific external DCIM folder
     * when that path is empty; above 29 the result comes from the public DCIM folder.
     */
    public static String getDcimPath(Context context) {
        File file;
        if (Build.VERSION.SDK_INT <= 29) {
            String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            if (absolutePath != null && absolutePath.length() >= 1) {
                return absolutePath;
            }
            file = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            String file2 = "/storage/emulated/0/" + Environment.DIRECTORY_DCIM;
            String str = System.getenv("EXTERNAL_STORAGE");
            File file3 = str == null ? new File(file2) : new File(str);
            if (file3.getAbsolutePath().contains("sdcard")) {
                new File("/storage/emulated/0/" + Environment.DIRECTORY_DCIM);
            }
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        return file.getAbsolutePath();
    }

    /**
     * Root that every data path is built under: up to API 29 the shared external storage root, or
     * the app-specific external files root if that path is empty; above 29 the app-specific
     * Downloads folder, so the whole data tree then sits inside the app's own external directory.
     */
    public static String getStoragePath(Context context) {
        String absolutePath;
        if (Build.VERSION.SDK_INT <= 29) {
            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (absolutePath == null || absolutePath.length() < 1) {
                return context.getExternalFilesDir(null).getAbsolutePath();
            }
        } else {
            absolutePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        return absolutePath;
    }

    /**
     * Opens the preferences only while the field is null, from the application context or else the
     * first entry of TMyKeyboardApplication.contexts; any exception, such as an empty list, is
     * swallowed and leaves the field null, so the next call tries again.
     */
    public static void initPreferences() {
        try {
            if (preferences == null) {
                Context appContext = TMyKeyboardApplication.appContext;
                preferences = PreferenceManager.getDefaultSharedPreferences(appContext != null ? appContext.getApplicationContext()
                        : (Context) ((ArrayList) TMyKeyboardApplication.contexts).get(0));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Builds every path from one data folder and saves it; each construction rewrites all keys
     * with freshly built paths.
     */
    public KeyboardStorage(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences = defaultSharedPreferences;
        editor = defaultSharedPreferences.edit();
        // mainPath keeps its trailing slash, so children are appended without a separator:
        // mainPath + ".themes" gives .../.SampleKeyboardData/.themes.
        mainPath = getStoragePath(context) + "/Android/data/.SampleKeyboardData/";
        if (!new File(mainPath).exists()) {
            // mkdir creates only the last folder level, while the themes folder uses mkdirs; these
            // two are the only folders created here, and the other paths stay plain strings.
            new File(mainPath).mkdir();
        }
        // Each putStringThenBuilder call saves the path built by the statement before under the
        // given key and returns an empty builder for the next path, so this one stores mainPath
        // under Tmain_path; reordering these statements would save paths under the wrong keys.
        themePath = PrefsHelper.putStringThenBuilder(editor, "Tmain_path", mainPath).append(mainPath).append(".themes").toString();
        if (!new File(themePath).exists()) {
            new File(themePath).mkdirs();
        }
        diyDefaultThemePath = PrefsHelper.putStringThenBuilder(editor, "Ttheme_path", themePath).append(mainPath).append("DiyDefaultTheme/").toString();
        diyDefaultThemeFilePath = PrefsHelper.putStringThenBuilder(editor, "TDiyDefaultTheme", diyDefaultThemePath).append(mainPath).append("DiyDefaultThemeFile/").toString();
        diyDefaultFolderPath = PrefsHelper.putStringThenBuilder(editor, "TDiyDefaultThemeFile", diyDefaultThemeFilePath).append(diyDefaultThemeFilePath).append("Default/").toString();
        fontFolderPath = PrefsHelper.putStringThenBuilder(editor, "TDiy_Default_folder", diyDefaultFolderPath).append(mainPath).append("font").toString();
        emojiPackPath = PrefsHelper.putStringThenBuilder(editor, "Tfont_file_path", fontFolderPath).append(mainPath).append(".emojiPack").toString();
        // Because each key holds the previous line's path, emojiPackPath ends up under
        // Tsticker_file_path and stickerPackPath under Temoji_file_path.
        stickerPackPath = PrefsHelper.putStringThenBuilder(editor, "Tsticker_file_path", emojiPackPath).append(mainPath).append(".myemojipack").toString();
        gifPackPath = PrefsHelper.putStringThenBuilder(editor, "Temoji_file_path", stickerPackPath).append(mainPath).append(".gifPack").toString();
        emojiArtPackPath = PrefsHelper.putStringThenBuilder(editor, "Tgif_sticker_file_path", gifPackPath).append(mainPath).append(".emojiArtPack").toString();
        effectPackPath = PrefsHelper.putStringThenBuilder(editor, "Temoji_art_file_path", emojiArtPackPath).append(mainPath).append(".effectPack").toString();
        soundPath = PrefsHelper.putStringThenBuilder(editor, "Teffect_file_path", effectPackPath).append(mainPath).append("sound").toString();
        sparklesPath = PrefsHelper.putStringThenBuilder(editor, "Tsound_file_path", soundPath).append(mainPath).append("Sparkles").toString();
        animationsPath = PrefsHelper.putStringThenBuilder(editor, "Tsparkle_file_path", sparklesPath).append(mainPath).append("Animations").toString();
        fallingsPath = PrefsHelper.putStringThenBuilder(editor, "Tanimation_file_path", animationsPath).append(mainPath).append("Fallings").toString();
        // The download folder is themePath plus a slash, not a new folder under mainPath.
        downloadPath = PrefsHelper.putStringThenBuilder(editor, "Tfalling_file_path", fallingsPath).append(themePath).append("/").toString();
        keysPath = PrefsHelper.putStringThenBuilder(editor, "TTheme_Download_Path", downloadPath).append(mainPath).append("Keys/").toString();
        simpleWallpaperPath = PrefsHelper.putStringThenBuilder(editor, "Tkey_path", keysPath).append(mainPath).append("Wallpapers/Simple").toString();
        wallpaper3dPath = PrefsHelper.putStringThenBuilder(editor, "Tsimple_wall_path", simpleWallpaperPath).append(mainPath).append("Wallpapers/3D").toString();
        cachePath = PrefsHelper.putStringThenBuilder(editor, "Tpar_wall_path", wallpaper3dPath).append(mainPath).append(".cacheImg").toString();
        // Rebuilt from the storage root and literal pieces, this equals diyDefaultFolderPath +
        // "Keyboard_image.jpg"; as the last path it has no later put, so the next line saves it.
        diyDefaultBgPath = PrefsHelper.putStringThenBuilder(editor, "Tcache_path", cachePath).append(getStoragePath(context)).append("/Android/data/").append(".SampleKeyboardData").append("/DiyDefaultThemeFile/Default/Keyboard_image.jpg").toString();
        editor.putString("TDiy_Default_Bg_Path", diyDefaultBgPath);
        // commit writes the edits to disk synchronously before the constructor returns.
        editor.commit();
        editor.apply();
    }

    /**
     * Opens the preferences like initPreferences, and works out the default wallpaper folders
     * from the storage root.
     */
    public static void ensureInitialized() {
        initPreferences();
        Context appContext = TMyKeyboardApplication.appContext;
        // Runs once: after a success the null check skips it, and without an application context
        // the fields stay null so a later call retries; root plus a slash equals mainPath, so
        // these match simpleWallpaperPath and wallpaper3dPath.
        if (defaultSimpleWallPath == null && appContext != null) {
            String root = getBaseDir(appContext) + "/";
            defaultSimpleWallPath = root + "Wallpapers/Simple";
            defaultParWallPath = root + "Wallpapers/3D";
        }
    }

    /** The app's data folder, the same as mainPath without the trailing slash. */
    public static String getBaseDir(Context context) {
        return getStoragePath(context) + "/Android/data/.SampleKeyboardData";
    }

    /** Folder of images written for sharing. */
    public static String getShareDir() {
        // getMainPath as saved by the constructor ends in a slash, giving
        // .../.SampleKeyboardData/Share.
        return getMainPath() + "Share";
    }

    public static String getSoundDirPath() {
        return getSoundPath();
    }

    static {
        // Opens the preferences when the class loads, so getters usually find them ready; the
        // constructor may replace them later.
        initPreferences();
    }

    /**
     * Like every getter below: the saved value wins over the static field, so a path saved in an
     * earlier run is returned even before the constructor runs in this process, and null comes
     * back when neither exists.
     */
    public static String getDiyDefaultThemePath() {
        initPreferences();
        return preferences.getString("TDiyDefaultTheme", diyDefaultThemePath);
    }

    public static String getDiyDefaultThemeFilePath() {
        initPreferences();
        return preferences.getString("TDiyDefaultThemeFile", diyDefaultThemeFilePath);
    }

    public static String getDiyDefaultBgPath() {
        initPreferences();
        return preferences.getString("TDiy_Default_Bg_Path", diyDefaultBgPath);
    }

    public static String getDiyDefaultFolderPath() {
        initPreferences();
        return preferences.getString("TDiy_Default_folder", diyDefaultFolderPath);
    }

    public static String getDownloadPath() {
        initPreferences();
        return preferences.getString("TTheme_Download_Path", downloadPath);
    }

    public static String getAnimationsPath() {
        initPreferences();
        return preferences.getString("Tanimation_file_path", animationsPath);
    }

    public static String getCachePath() {
        initPreferences();
        return preferences.getString("Tcache_path", cachePath);
    }

    public static String getEffectPackPath() {
        initPreferences();
        return preferences.getString("Teffect_file_path", effectPackPath);
    }

    public static String getEmojiArtPackPath() {
        initPreferences();
        return preferences.getString("Temoji_art_file_path", emojiArtPackPath);
    }

    public static String getFallingsPath() {
        initPreferences();
        return preferences.getString("Tfalling_file_path", fallingsPath);
    }

    public static String getFontPath() {
        initPreferences();
        return preferences.getString("Tfont_file_path", fontFolderPath);
    }

    public static String getGifPackPath() {
        initPreferences();
        return preferences.getString("Tgif_sticker_file_path", gifPackPath);
    }

    public static String getKeysPath() {
        initPreferences();
        return preferences.getString("Tkey_path", keysPath);
    }

    public static String getMainPath() {
        initPreferences();
        return preferences.getString("Tmain_path", mainPath);
    }

    public static String getSoundPath() {
        initPreferences();
        return preferences.getString("Tsound_file_path", soundPath);
    }

    public static String getSparklesPath() {
        initPreferences();
        return preferences.getString("Tsparkle_file_path", sparklesPath);
    }

    /**
     * Tsticker_file_path is the key the constructor saved emojiPackPath under, so key and field do
     * match.
     */
    public static String getEmojiPackPath() {
        initPreferences();
        return preferences.getString("Tsticker_file_path", emojiPackPath);
    }

    public static String getThemePath() {
        initPreferences();
        return preferences.getString("Ttheme_path", themePath);
    }
}
