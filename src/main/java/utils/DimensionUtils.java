package utils;

import android.content.Context;

import java.io.File;

/**
 * Density conversion, and the file the GIF live wallpaper plays: the chosen clip is copied there
 * and the wallpaper service reads it back.
 */
public final class DimensionUtils {
    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5d);
    }

    public static File getGifWallpaperFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "GifWallpaper.mp4");
    }

    public static File getGifFile(Context context) {
        return getGifWallpaperFile(context);
    }

    public static File getGifPath(Context context) {
        return getGifWallpaperFile(context);
    }
}
