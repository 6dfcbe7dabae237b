/*
 * Runnable that builds the local preview image path for the theme shown in TAppThemeDetailActivity
 * and starts TAppDiyKeyboardOpenTestActivity with it. The path is the theme storage directory,
 * then a themeName_themeId folder, then a file named preview with the extension from the preview
 * URL, and the theme name and package go along as extras.
 */
package app.theme;

import android.content.Intent;

import app.helpers.KeyboardStorage;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyKeyboardOpenTestActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

public class ThemePreviewLauncher implements Runnable {

    public final TAppThemeDetailActivity activity;
    public ThemePreviewLauncher(TAppThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String mExternalDirectoryName = KeyboardStorage.getThemePath();

        String path = mExternalDirectoryName + "/" + activity.themeName + "_" + activity.themeId + "/" + "preview";
        String previewUrl = activity.previewUrl;
        int lastIndexOfDot = previewUrl.lastIndexOf(".");
        int schemeEnd = previewUrl.indexOf("://");
        int pathStart = schemeEnd < 0 ? 0 : previewUrl.indexOf("/", schemeEnd + 3);
        int lastIndexOfSlash = previewUrl.lastIndexOf("/");
        // The extension keeps its dot, e.g. "Neon", "12" and ".../a.png" give
        // ".../Neon_12/preview.png"; a URL whose last path segment has no dot gives no extension.
        String extension = pathStart >= 0 && lastIndexOfDot > pathStart && lastIndexOfDot > lastIndexOfSlash
                ? previewUrl.substring(lastIndexOfDot) : "";

        path = path + extension;

        Intent i = new Intent(activity, TAppDiyKeyboardOpenTestActivity.class);
        i.putExtra("thumb_path", path);
        i.putExtra("theme_name", activity.themeName);
        i.putExtra("theme_pkg", activity.packageName);
        activity.startActivity(i);

    }
}
