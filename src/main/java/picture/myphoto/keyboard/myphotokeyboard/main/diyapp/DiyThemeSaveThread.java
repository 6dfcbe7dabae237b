/*
 * Saves the DIY editor's current theme into its own folder under the DIY theme path, then
 * registers and applies it. run() only posts one Runnable to the activity's UI thread, so all
 * copying, encoding and writing happen there. The SaveThemeTask holder supplies the folder name
 * and two bitmaps and receives the loaded description. Along the way the code reads and changes
 * shared state: the activity's skinFolder and outputFile, TAppDiyActivity's static prefs, and
 * OnlineDataState.config. With compactMode off, the order is: resources and generated images go
 * into the folder, then description.json and resources.json. Only then is the folder loaded back
 * as a theme, added to ThemeManager's lists, applied, and shown by refreshing the list screen.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import app.helpers.KeyboardStorage;

import app.diy.theme.PreferenceHelper;
import app.diy.theme.ScanCompletedListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class DiyThemeSaveThread extends Thread {

    /**
     * Supplies themeFolderName, scaledBitmap and previewBitmap, and receives the loaded
     * themeDescription at the end; its outer reference is the activity the save runs against.
     */
    public final TAppDiyActivity.SaveThemeTask themeHolder;

    public DiyThemeSaveThread(TAppDiyActivity.SaveThemeTask themeHolder) {
        this.themeHolder = themeHolder;
    }

    @Override
    public void run() {
        themeHolder.outer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TAppDiyActivity outer = themeHolder.outer;
                TAppDiyActivity.SaveThemeTask holder = themeHolder;
                String themeName = holder.themeFolderName;
                Bitmap keys = holder.scaledBitmap;
                Bitmap bigPreview = holder.previewBitmap;
                String resizeName, bgBigName;
                // The three external flags are cleared before the folder even exists, so they stay
                // cleared even if a later step fails.
                PreferenceHelper.putBoolean2(outer, "isFontExternal", false);
                PreferenceHelper.putBoolean2(outer, "isSoundExternal", false);
                PreferenceHelper.putBoolean2(outer, "isSwipeColorExternal", false);
                if (!TAppDiyActivity.compactMode) {
                    // The folder path is the default theme path plus the folder name plus "/",
                    // e.g. "MyTheme" gives <diy theme path>MyTheme/; File.mkdir creates only that
                    // last level and its result is not checked.
                    File output = new File(KeyboardStorage.getDiyDefaultThemePath() + themeName + "/");
                    outer.skinFolder = output;
                    if (!outer.skinFolder.exists()) {
                        outer.skinFolder.mkdir();
                    }
                    // themeName is stored before any copying, so it names this save even when a
                    // later step fails and the error toast is shown.
                    outer.saveStringPreference("themeName", themeName);
                    if (!TAppDiyActivity.compactMode) {
                        // Both image targets sit inside the new skin folder: DiyResize.jpg
                        // receives the keys bitmap and DiyBg.jpg the large preview.
                        resizeName = outer.skinFolder.getPath() + "/DiyResize.jpg";
                        bgBigName = outer.skinFolder.getPath() + "/DiyBg.jpg";
                    } else if (outer.fromSource.equals("online") || outer.fromSource.equals("static")) {


                        String mainPath = KeyboardStorage.getMainPath();
                        if (!new File(mainPath + "PritaTix/").exists()) {

                            String mainPath2 = KeyboardStorage.getMainPath();
                            new File(mainPath2 + "PritaTix/").mkdir();

                        }
                        String mainPath3 = KeyboardStorage.getMainPath();
                        resizeName = new File(mainPath3 + "PritaTix/").getPath() + "/DiyBg.jpg";
                        String mainPath4 = KeyboardStorage.getMainPath();
                        bgBigName = new File(mainPath4 + "PritaTix/").getPath() + "/DiyBg.jpg";


                    } else {
                        resizeName = new File(outer.folderName).getPath() + "/DiyResize.jpg";
                        bgBigName = new File(outer.folderName).getPath() + "/DiyBg.jpg";
                    }
                    // diy_theme_path is pointed at the large preview file and committed
                    // synchronously before that file has been written.
                    TAppDiyActivity.prefsEditor.putString("diy_theme_path", bgBigName);
                    TAppDiyActivity.prefsEditor.commit();
                    // Any exception escaping this block shows the error toast and returns, so the
                    // theme is neither loaded nor applied; files and preferences written up to
                    // that point are left as they are.
                    try {
                        if (!TAppDiyActivity.compactMode) {
                            // The resources below share one pattern: if the source exists, its
                            // config field is first pointed at a same-named copy inside the skin
                            // folder and only then is the copy made, so a copy that throws still
                            // leaves the field aimed at the new path.
                            if (new File(OnlineDataState.config.bgPath).exists()) {
                                File sourceFile = new File(OnlineDataState.config.bgPath);
                                File DestFile = new File(outer.skinFolder, sourceFile.getName());
                                OnlineDataState.config.bgPath = DestFile.getAbsolutePath();
                                TAppDiyActivity.copyFile(sourceFile, DestFile);
                            }
                            // An empty soundName means no sound was picked; otherwise the name is
                            // resolved in the sound folder and then replaced by the copy's
                            // absolute path, e.g. "click.mp3" becomes <skin folder>/click.mp3.
                            if (!OnlineDataState.config.soundName.equals("")) {
                                if (new File(KeyboardStorage.getSoundPath(), OnlineDataState.config.soundName).exists()) {
                                    File sourceFile2 = new File(KeyboardStorage.getSoundPath(), OnlineDataState.config.soundName);
                                    File DestFile2 = new File(outer.skinFolder, sourceFile2.getName());
                                    OnlineDataState.config.soundName = DestFile2.getAbsolutePath();
                                    TAppDiyActivity.copyFile(sourceFile2, DestFile2);
                                }
                            }
                            // The picked font goes beside resources.json, whose font_file names it, and the
                            // keyboard takes its font from the theme ("assets" in fontfrom).
                            File fontFile = new File(OnlineDataState.currentTheme.fontPath);
                            if (fontFile.exists()) {
                                TAppDiyActivity.copyFile(fontFile, new File(outer.skinFolder, fontFile.getName()));
                            }
                            // fontfrom is set to "assets" whether or not a font file was found and
                            // copied.
                            PreferenceHelper.putString2(outer, "fontfrom", "assets");
                            if (new File(OnlineDataState.config.imagePath).exists()) {
                                File sourceFile3 = new File(OnlineDataState.config.imagePath);
                                File DestFile3 = new File(outer.skinFolder, sourceFile3.getName());
                                OnlineDataState.config.imagePath = DestFile3.getAbsolutePath();
                                TAppDiyActivity.copyFile(sourceFile3, DestFile3);
                            }
                            // Emoji and sparkles are whole folders; each lands in a subfolder of
                            // the same name inside the skin folder.
                            if (new File(OnlineDataState.config.emojiFolderPath).exists()) {
                                File sourceFile4 = new File(OnlineDataState.config.emojiFolderPath);
                                File DestFile4 = new File(outer.skinFolder, sourceFile4.getName());
                                OnlineDataState.config.emojiFolderPath = DestFile4.getAbsolutePath();
                                TAppDiyActivity.copyDirectory(sourceFile4, DestFile4);
                            }
                            if (new File(OnlineDataState.config.sparklesFolderPath).exists()) {
                                File sourceFile5 = new File(OnlineDataState.config.sparklesFolderPath);
                                File DestFile5 = new File(outer.skinFolder, sourceFile5.getName());
                                OnlineDataState.config.sparklesFolderPath = DestFile5.getAbsolutePath();
                                TAppDiyActivity.copyDirectory(sourceFile5, DestFile5);
                            }
                            // opt_img is copied from the DIY default folder whenever it exists;
                            // unlike the entries above, no config field records its new location.
                            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "opt_img").exists()) {
                                File sourceFile6 = new File(KeyboardStorage.getDiyDefaultFolderPath() + "opt_img");
                                TAppDiyActivity.copyDirectory(sourceFile6, new File(outer.skinFolder, sourceFile6.getName()));
                            }
                            // With key_select set, the keyPath folder is copied onto the skin
                            // folder itself rather than into a subfolder. An IOException here
                            // falls back to copyIconFolders, and the flag is always reset, so the
                            // next save falls back to copyIconFolders too.
                            if (TAppDiyActivity.prefs.getBoolean("key_select", false)) {
                                try {
                                    File custompath = new File(TAppDiyActivity.prefs.getString("keyPath", ""));
                                    TAppDiyActivity.copyDirectory(custompath, outer.skinFolder);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    outer.copyIconFolders();
                                }
                                TAppDiyActivity.saveBoolean("key_select", false);
                            } else {
                                outer.copyIconFolders();
                            }
                        }
                        // Each bitmap is PNG-encoded into memory (the quality value 100 does not
                        // affect PNG output) and then written in one go. A null bitmap skips its
                        // file. An IOException while writing is swallowed, so the save still goes
                        // on to the preview and JSON steps.
                        File resizeFile = new File(resizeName);
                        File bgBigFile = new File(bgBigName);
                        if (keys != null) {
                            try {
                                resizeFile.createNewFile();
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                keys.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                FileOutputStream fos = new FileOutputStream(resizeFile);
                                fos.write(bos.toByteArray());
                                fos.close();
                                try {
                                    // The media scan reports to ScanCompletedListener; any
                                    // exception from starting the scan is dropped.
                                    MediaScannerConnection.scanFile(outer, new String[]{resizeFile.getAbsolutePath()}, null, new ScanCompletedListener(outer));
                                } catch (Exception e) {
                                }
                            } catch (IOException e2) {

                            }
                        }
                        // The same steps as above, this time writing the large preview into
                        // DiyBg.jpg.
                        if (bigPreview != null) {
                            try {
                                bgBigFile.createNewFile();
                                ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
                                bigPreview.compress(Bitmap.CompressFormat.PNG, 100, bos2);
                                FileOutputStream fos2 = new FileOutputStream(bgBigFile);
                                fos2.write(bos2.toByteArray());
                                fos2.close();
                                try {
                                    MediaScannerConnection.scanFile(outer, new String[]{bgBigFile.getAbsolutePath()}, null, new ScanCompletedListener(outer));
                                } catch (Exception e) {
                                }
                            } catch (IOException e3) {

                            }
                        }
                        if (TAppDiyActivity.compactMode) {
                            if (outer.fromSource.equals("static")) {
                                OnlineDataState.applyStaticTheme(outer, 0);
                                TAppDiyActivity.saveBoolean("onlineThemeSelected", false);
                                TAppDiyActivity.saveBoolean("DiyActivity.key", false);
                                TAppDiyActivity.saveBoolean("diy_bg", false);
                                TAppDiyActivity.saveInt("theme_no", 0);
                                outer.saveStringPreference("folderName", "");
                            } else if (outer.fromSource.equals("online")) {
                                OnlineDataState.applyOnlineTheme(outer, outer.currentPath);
                                TAppDiyActivity.saveBoolean("DiyActivity.key", false);
                                TAppDiyActivity.saveBoolean("custom_theme", false);
                                outer.saveStringPreference("folderName", outer.currentPath);
                                outer.saveStringPreference("onlineTheme", outer.currentPath);
                                OnlineDataState.onlineThemeName = outer.currentPath;
                                TAppDiyActivity.saveBoolean("onlineThemeSelected", true);
                                TAppDiyActivity.saveBoolean("diy_bg", false);
                            } else if (outer.fromSource.equals("diy")) {
                                throw new NullPointerException();
                            } else if (outer.fromSource.equals("sdcard")) {
                                KeyboardStorage.getDownloadPath();
                                throw new NullPointerException();
                            }
                        } else {
                            // Exactly one preview source is used, checked in order: bg_select,
                            // then gif_select, then the default background.
                            if (TAppDiyActivity.prefs.getBoolean("bg_select", false)) {


                                try {
                                    // The preview drawable must be a BitmapDrawable; otherwise the
                                    // cast throws and the catch below falls back to the default
                                    // background.
                                    Bitmap bitmap = ((BitmapDrawable) TAppDiyActivity.previewImage.getDrawable()).getBitmap();
                                    // File(parent, "/DiyPreview.jpg") still resolves inside the
                                    // skin folder, because the leading slash is joined onto the
                                    // parent path.
                                    File dest_file_preview = new File(outer.skinFolder.getPath(), "/DiyPreview.jpg");
                                    // The preference is saved before the file is written; a write
                                    // that fails afterwards makes the catch below fall back to the
                                    // default background too.
                                    outer.saveStringPreference("keyboard_bg_path", outer.skinFolder.getPath() + "/DiyPreview.jpg");
                                    FileOutputStream out_file_preview = new FileOutputStream(dest_file_preview);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out_file_preview);
                                    out_file_preview.flush();
                                    out_file_preview.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    outer.saveStringPreference("keyboard_bg_path", KeyboardStorage.getDiyDefaultBgPath());
                                    // In the fallback the default background file itself is copied
                                    // byte for byte into DiyPreview.jpg rather than re-encoded.
                                    TAppDiyActivity.copyFile(new File(KeyboardStorage.getDiyDefaultBgPath()), new File(outer.skinFolder, "DiyPreview.jpg"));
                                }


                            } else if (TAppDiyActivity.prefs.getBoolean("gif_select", false)) {
                                // A big-preview path under KeyboardStorage.mainPath counts as
                                // already saved. In that case the big preview, the small preview
                                // and gif_bg_image are copied as they are into DiyPreview.gif,
                                // DiySmallPreview.gif and DiyGifBg.png.
                                if (PreferenceHelper.getString2(outer, "keyboard_gif_bigPreview").startsWith(KeyboardStorage.mainPath)) {
                                    File preview_bg_gif_file = new File(outer.skinFolder.getPath(), "/DiyPreview.gif");
                                    File small_preview_bg_gif_file = new File(outer.skinFolder.getPath(), "/DiySmallPreview.gif");
                                    // outputFile is kept on the activity, so the chosen PNG
                                    // location stays reachable after this method returns.
                                    outer.outputFile = new File(outer.skinFolder.getPath(), "/DiyGifBg.png");
                                    TAppDiyActivity.copyFile(new File(PreferenceHelper.getString2(outer, "keyboard_gif_bigPreview")), preview_bg_gif_file);
                                    TAppDiyActivity.copyFile(new File(PreferenceHelper.getString2(outer, "keyboard_gif_smallPreview")), small_preview_bg_gif_file);
                                    TAppDiyActivity.copyFile(new File(PreferenceHelper.getString2(outer, "gif_bg_image")), outer.outputFile);
                                } else {
                                    File preview_bg_gif_file2 = new File(outer.skinFolder.getPath(), "/DiyPreview.gif");
                                    File small_preview_bg_gif_file2 = new File(outer.skinFolder.getPath(), "/DiySmallPreview.gif");
                                    outer.outputFile = new File(outer.skinFolder.getPath(), "/DiyGifBg.png");
                                    TAppDiyActivity.copyFile(new File(PreferenceHelper.getString2(outer, "keyboard_gif_bigPreview")), preview_bg_gif_file2);
                                    // Here both preview GIFs are copies of the big preview.
                                    TAppDiyActivity.copyFile(new File(PreferenceHelper.getString2(outer, "keyboard_gif_bigPreview")), small_preview_bg_gif_file2);
                                    // DiyGifBg.png is produced by saveCurrentBitmap from the given
                                    // path instead of being copied.
                                    outer.saveCurrentBitmap(outer.outputFile.getPath());
                                }
                            } else {
                                try {
                                    // The default background path is saved as keyboard_bg_path
                                    // before the image is decoded and re-encoded as PNG into
                                    // DiyPreview.jpg.
                                    outer.saveStringPreference("keyboard_bg_path", KeyboardStorage.getDiyDefaultBgPath());
                                    File dest_file_preview2 = new File(outer.skinFolder.getPath(), "/DiyPreview.jpg");
                                    // If decodeFile cannot read the file it returns null; compress
                                    // then throws NullPointerException, which the IOException
                                    // catch does not take, so the outer catch shows the error
                                    // toast.
                                    Bitmap b = BitmapFactory.decodeFile(KeyboardStorage.getDiyDefaultBgPath());
                                    FileOutputStream out_file_preview2 = new FileOutputStream(dest_file_preview2);
                                    try {
                                        b.compress(Bitmap.CompressFormat.PNG, 100, out_file_preview2);
                                        out_file_preview2.flush();
                                    } finally {
                                        out_file_preview2.close();
                                    }
                                } catch (IOException e5) {
                                    e5.printStackTrace();
                                }
                            }
                            // Both JSON files go to the same folder as skinFolder, rebuilt here
                            // from the default theme path and name; a failure is only logged and
                            // the save continues to the load step.
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(KeyboardStorage.getDiyDefaultThemePath());
                                stringBuilder.append(themeName);
                                stringBuilder.append("/");
                                outer.writeTextFile(stringBuilder.toString(), outer.buildThemeJson(themeName), "description.json");
                                outer.writeTextFile(stringBuilder.toString(), outer.onlineThemeToJson(), "resources.json");
                            } catch (Exception e7) {
                                e7.printStackTrace();
                            }
                        }
                    } catch (Exception e10) {
                        e10.printStackTrace();
                        Toast.makeText(outer, "Error in save keyboard try again !", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The folder is read back as a theme description, with 1 passed as the loader
                    // argument. If loading throws or yields null, the method returns quietly: the
                    // files stay on disk, but the theme is neither registered nor applied.
                    AppGoThemeManager appGoThemeManager = AppGoThemeManager.getInstance();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(KeyboardStorage.getDiyDefaultThemePath());
                    stringBuilder2.append(themeHolder.themeFolderName);
                    TAppInstalledThemeDescription load = null;
                    String str2 = stringBuilder2.toString();
                    try {
                        load = appGoThemeManager.loadDescription(new ThemeLoader.PathSource(str2), 1, str2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (load == null) {
                        return;
                    }
                    // The description is tagged with loaderId 1 and from "diy_advanced" before it
                    // is added to the full theme list and applied by its id.
                    themeHolder.themeDescription = load;
                    themeHolder.themeDescription.loaderId = 1;
                    themeHolder.themeDescription.from = "diy_advanced";
                    ThemeManager.getInstance().themes.add(themeHolder.themeDescription);
                    ThemeManager.getInstance().applyThemeId(themeHolder.themeDescription.id);
                    ThemeManager themeManager = ThemeManager.getInstance();
                    TAppInstalledThemeDescription themeDescription = themeHolder.themeDescription;
                    try {
                        // The description is also appended to diyAdvancedThemes. When no list
                        // screen exists, instance is null, the field access throws
                        // NullPointerException and the catch returns; the theme is still applied.
                        themeManager.diyAdvancedThemes.add(themeDescription);
                        TAppDiyThemeListActivity _instance = TAppDiyThemeListActivity.instance;
                        // This assignment is replaced when ThemeRefreshTask reloads
                        // getDiyAdvancedThemes in the background and then updates or creates the
                        // adapter.
                        _instance.themes = themeManager.diyAdvancedThemes;
                        _instance.new ThemeRefreshTask().execute(new Void[0]);
                        return;
                    } catch (Exception e9) {
                        return;
                    }
                }
                if (!outer.fromSource.equals("diy")) {
                    throw new NullPointerException();
                }
                File output3 = new File(KeyboardStorage.getDiyDefaultThemePath() + new File(outer.folderName).getName());
                outer.skinFolder = output3;
                if (!outer.skinFolder.exists()) {
                    outer.skinFolder.mkdir();
                }
                throw new NullPointerException();
            }
        });
    }
}
