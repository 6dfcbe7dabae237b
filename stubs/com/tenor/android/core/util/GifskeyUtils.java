// Stand-in for the GIF search SDK's file and size helper (the SDK is not served): a new file with
// the given extension in the app's cache, a file copy, and dp to pixels.
package com.tenor.android.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GifskeyUtils {
    public static File makeDirectoryAndCreateFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "gifs");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + extension);
    }

    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, float dp) {
        return AbstractUIUtils.dpToPx(context, dp);
    }
}
