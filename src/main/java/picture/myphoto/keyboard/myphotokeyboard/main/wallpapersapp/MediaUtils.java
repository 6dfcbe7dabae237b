/*
 * Static helpers for media files and wallpaper storage: copying files, turning a file into a
 * shareable URI and a content URI back into a path, building premium paths under a prefix kept in
 * SharedPreferences, reading screen width, and checking connectivity. The static block and several
 * helpers dereference TMyKeyboardApplication.appContext, so it must be set before this class
 * loads. isNetworkAvailable both answers and reports, showing a toast on every false result.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

public class MediaUtils {

    /**
     * Static int that stays 0 until some caller assigns it; the parallax display activity reads it
     * in its load-failure path.
     */
    public static int defaultIndex;

    static {
        // Reads the display density when the class loads; the value is not kept
        float density = TMyKeyboardApplication.appContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Copies file into file2 in 1 KB chunks and stops at the first read that returns no bytes.
     * Errors after the source opens close both streams and are rethrown to the caller.
     */
    public static void copyFile(File file, File file2) throws IOException {
        InputStream fileInputStream = new FileInputStream(file);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.close();
                    fileInputStream.close();
                    return;
                }
            }
        } catch (Throwable ex) {
            fileInputStream.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            throw ex;
        }
    }

    public static Uri getFileUri(Context context, File file) {
        Uri fromFile = null;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                fromFile = FileProvider.getUriForFile(context, context.getResources().getString(2131951790), file);
            } else {
                fromFile = Uri.fromFile(file);
            }
        } catch (NullPointerException e) {
        }
        return fromFile;
    }

    /**
     * Queries the "_data" column for the URI and returns the first row's value. A null cursor
     * gives null, and the finally block closes the cursor on every return or throw.
     */
    public static String getRealPathFromUri(ContentResolver contentResolver, Uri uri) {
        String str = "_data";
        Cursor query = contentResolver.query(uri, new String[]{str}, null, null, null);
        if (query == null) return null;
        try {
            int columnIndex = query.getColumnIndexOrThrow(str);
            query.moveToFirst();
            return query.getString(columnIndex);
        } finally {
            query.close();
        }
    }

    /**
     * Pixel width comes from Resources.getSystem() display metrics; the appContext call before it
     * does not affect the result.
     */
    public static int getScreenWidth() {
        TMyKeyboardApplication.appContext.getResources();
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Every dot in the name becomes "l.", so "rose.png" gives prefix + "PREMIUM/rosel.png" and
     * "a.b.png" gives "al.bl.png".
     */
    public static String getPremiumKeyPath(String str, SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("mydata2", "") + "PREMIUM/" + str.replace(".", "l.");
    }

    public static String getPremiumPath(String str, SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("mydata2", "") + "PREMIUM/" + str;
    }

    /**
     * Image extensions become ".mp4", so "rose.png" maps to prefix + "PREMIUM/rose.mp4".
     * Replacements scan the whole path, prefix included, and ".jpg" going first cannot touch
     * ".jpeg" because it is not a substring of it.
     */
    public static String getPremiumVideoPath(String str, SharedPreferences sharedPreferences) {
        return getPremiumPath(str, sharedPreferences).replace(".jpg", ".mp4").replace(".png", ".mp4").replace(".jpeg", ".mp4").replace(".gif", ".mp4");
    }

    @SuppressLint("NewApi")
    public static boolean isNetworkAvailable() {
        boolean cond = false;
        // Below API 23 the permission check is skipped; from 23 on, 0 means PERMISSION_GRANTED for
        // INTERNET.
        if (Build.VERSION.SDK_INT < 23 || (Build.VERSION.SDK_INT >= 23 && TMyKeyboardApplication.appContext.checkSelfPermission("android.permission.INTERNET") == 0)) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) TMyKeyboardApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Counts as online when either the mobile or the Wi-Fi network is connected or
                    // connecting; a null NetworkInfo counts as offline.
                    if ((mobile == null || !mobile.isConnectedOrConnecting()) && (wifi == null || !wifi.isConnectedOrConnecting())) {
                        cond = false;
                    } else {
                        cond = true;
                    }
                    if (!cond) {
                        Toast.makeText(TMyKeyboardApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    }
                    return cond;
                } else {
                    Toast.makeText(TMyKeyboardApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    return cond;
                }
            } catch (Exception e) {
                // Any exception while querying connectivity prints its trace, shows the connect
                // toast and returns false.
                e.printStackTrace();
                Toast.makeText(TMyKeyboardApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(TMyKeyboardApplication.appContext, "Internet Permission not granted", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
