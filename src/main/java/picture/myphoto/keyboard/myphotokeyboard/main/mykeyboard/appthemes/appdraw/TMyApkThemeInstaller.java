/*
 * Installs a keyboard theme shipped inside another package as a background job. onHandleWork
 * checks the caller's package name with isTrustedPackage, then reads a numeric theme id from that
 * package's resources. If the theme folder is missing, it copies the package's zip asset into the
 * cache, extracts it into the theme folder and deletes the zip. It then reloads the theme list,
 * waiting until loading ends, and posts the theme's activation to the main thread. Optional font
 * and sound downloads start last.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw;

import androidx.core.app.JobIntentService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.text.TextUtils;


import app.helpers.AppUtils;
import app.helpers.PrefsHelper;

import app.helpers.KeyboardStorage;

import download.FontSoundDownloadTask;

import model.DownloadItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class TMyApkThemeInstaller extends JobIntentService {
    /**
     * Set from the application context on each onHandleWork call; it is static, so every caller
     * sees the last value written.
     */
    public static Context appContext;

    /**
     * With no context, accepts only a non-empty name that starts with a fixed prefix. With a
     * context, accepts a non-empty name starting with this app's package name, or a name starting
     * with one of five stored preference values (CurrPkg, InPkg1 to InPkg4). Each of those
     * preference values defaults to this app's package name when unset.
     */
    public static boolean isTrustedPackage(Context appContext, String callingPackage) {
        if (appContext == null) {
            if (TextUtils.isEmpty(callingPackage) || !callingPackage.startsWith("jack.martin"))
                return false;
            return true;
        }
        final SharedPreferences mCommonPrefs = appContext.getSharedPreferences(PrefsHelper.getPrefsName(appContext), 0);
        return !(TextUtils.isEmpty(callingPackage) || (!callingPackage.startsWith(appContext.getPackageName()))) ||
                callingPackage.startsWith(mCommonPrefs.getString("CurrPkg", appContext.getPackageName())) ||
                callingPackage.startsWith(mCommonPrefs.getString("InPkg1", appContext.getPackageName())) ||
                callingPackage.startsWith(mCommonPrefs.getString("InPkg2", appContext.getPackageName())) ||
                callingPackage.startsWith(mCommonPrefs.getString("InPkg3", appContext.getPackageName())) ||
                callingPackage.startsWith(mCommonPrefs.getString("InPkg4", appContext.getPackageName()));
    }




    /**
     * Reloads the theme list and blocks the caller until loading ends. The list's monitor is held
     * while waiting; wait releases it until notified, and then isLoading is checked again.
     * Interrupts are swallowed, so the loop keeps waiting. When applyNextTime is true, applying
     * the theme is posted to the main thread, so it runs after this method returns rather than on
     * the worker thread.
     */
    public static void resetThemes(final int themeId, boolean applyNextTime) {
        final List<TMyAppInstalledThemeDescription> themes = ThemeManager.getInstance().getThemes();
        synchronized (themes) {
            new StringBuilder().append("will reset from ").append(Thread.currentThread());
            ThemeManager.getInstance().loadThemes();
            while (ThemeManager.getInstance().isLoading()) {
                try {

                    new StringBuilder().append("waiting from ").append(Thread.currentThread());
                    themes.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        if (applyNextTime) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThemeManager.getInstance().applyThemeId(themeId);
                }
            });
        }
    }




    /**
     * Returns true for null or a clean close and false on IOException. Other exceptions still
     * propagate, so finally blocks that call it are silenced for IOException only.
     */
    public final boolean closeQuietly(Closeable closeable) {
        if (closeable == null) return true;
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the MyTheme.zip asset from the given package's resources into the cache directory,
     * named by theme id: id 42 gives 42.zip. An earlier file with that name is deleted first.
     * Streams are closed even on failure, and the exception is passed on.
     */
    public final File copyThemeZipFromAssets(Resources res, int themeId) throws Exception {
        InputStream is = null;
        FileOutputStream os = null;
        File cacheDir = getCacheDir();
        File zipFile = new File(cacheDir, themeId + ".zip");
        if (zipFile.exists())
            AppUtils.deleteRecursive(zipFile);
        try {
            is = res.getAssets().open("MyTheme.zip");
            os = new FileOutputStream(zipFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            return zipFile;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Joins path and dir by plain string concatenation, so path must end in a separator when dir
     * is non-empty. A failed mkdirs is ignored.
     */
    public final void ensureDirectory(String path, String dir) {
        File f = new File(path + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Extracts each entry of the zip into destPath. destPath must end in a separator, because
     * output paths are built by concatenation.
     */
    public void unzip(String zipFilePath, String destPath) throws IOException {
        ensureDirectory(destPath, "");
        ZipInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(zipFilePath);
            inputStream = new ZipInputStream(fileInputStream);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            while (true) {
                ZipEntry entry = inputStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                File zipEntryFile = new File(destPath, entry.getName());

                String canonicalZipEntryPath = zipEntryFile.getCanonicalPath();

                // An entry is written only if its canonical path begins with destPath exactly as
                // given. Other entries, such as ones resolving outside it through "..", are
                // skipped without error.
                if (canonicalZipEntryPath.startsWith(destPath)) {
                    if (entry.isDirectory()) {
                        ensureDirectory(destPath, entry.getName());
                        continue;
                    }

                    BufferedOutputStream bufferedOutputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        String name = entry.getName();
                        fileOutputStream = new FileOutputStream(destPath + name);
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        int l;
                        byte[] buffer = new byte[1024];
                        // Copies the current entry in 1 KB chunks until the zip stream reports the
                        // end of that entry.
                        while ((l = bufferedInputStream.read(buffer)) >= 0) {
                            bufferedOutputStream.write(buffer, 0, l);
                        }
                    } finally {
                        closeQuietly(bufferedOutputStream);
                        closeQuietly(fileOutputStream);
                    }
                    inputStream.closeEntry();
                }
            }

        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileInputStream);
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
        appContext = getApplicationContext();
        String trustedPackage = intent.getStringExtra("package-name");
        DownloadItem selectFont = intent.getParcelableExtra("selected-font");
        DownloadItem selectSound = intent.getParcelableExtra("selected-sound");

        if (isTrustedPackage(appContext, trustedPackage)) {
            try {
                Resources themePackage;
                themePackage = getPackageManager()
                        .getResourcesForApplication(trustedPackage);
                // getIdentifier returns 0 when the resource is absent, which aborts the install
                // through the outer catch.
                int idNum = themePackage.getIdentifier("my_theme_id", "string", trustedPackage);
                if (idNum == 0) {
                    throw new RuntimeException("Could not find resource my_theme_id in package " + trustedPackage);
                }
                String strThemeId = themePackage.getString(idNum);
                // A non-numeric id throws NumberFormatException, which is logged like any other
                // failure.
                final int themeId = Integer.parseInt(strThemeId);
                String endPath = KeyboardStorage.getThemePath() + "/";
                File assetsDirectory = new File(endPath + themeId);
                // Extraction runs only when the theme folder is missing. An existing folder is
                // reused, and the theme is still reloaded and applied.
                if (!assetsDirectory.exists()) {
                    File zipFile = copyThemeZipFromAssets(themePackage, themeId);
                    // Takes the file name before the first dot: 42.zip gives 42, so the files land
                    // in the same folder that assetsDirectory points at.
                    String zipName = zipFile.getName().split("\\.")[0];
                    try {
                        unzip(zipFile.getAbsolutePath(), endPath + zipName + "/");
                    } catch (IOException e) {
                        // Removes a partly extracted folder so that the next request extracts
                        // again instead of skipping; the zip file stays in the cache.
                        AppUtils.deleteRecursive(assetsDirectory);
                        throw e;
                    }
                    AppUtils.deleteRecursive(zipFile);
                }
                // Runs on this worker thread and blocks until the themes finish loading, before
                // the apply step is posted.
                resetThemes(themeId,true);
                // Font and sound downloads start only after the theme is installed and reloaded
                // without error.
                if (selectFont != null) {
                    FontSoundDownloadTask.startDownload(this, selectFont, false);
                }
                if (selectSound != null) {
                    FontSoundDownloadTask.startDownload(this, selectSound, false);
                }
            } catch (Exception e) {
                // Every failure ends here and is only logged; the request is not retried.
                Log.e("TMyApkThemeInstaller", "Theme install failed for package " + trustedPackage, e);
            }
        }
    }
}
