/*
 * Static helpers used across the app: Gson-backed storage of string lists and maps in shared
 * preferences, setup of storage paths and removal of folders, color math, network checks, Play
 * Store and share intents, and a remote version check. setupStoragePaths writes BASE_URL, and
 * checkForUpdate reads it to build the request URL, so the paths must be set up before the check
 * can reach a real address. Many helpers catch their own exceptions and fall back to a toast, a
 * browser intent or a quiet no-op. ShareImageTask builds a share picture on a worker thread,
 * stores it through saveShareImage, and then sends either the image Uri with text or the text
 * alone.
 */
package app.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.gson.Gson;

import app.diy.theme.PreferenceHelper;
import network.JsonRequest;
import network.RequestQueueHolder;
import app.reflect.TypeHolder;
import app.util.UrlBuilder;

import picture.myphoto.keyboard.myphotokeyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Seven lock drawable ids in a fixed order; an index into this array keeps naming the same
     * icon only while the order is left unchanged.
     */
    public static int[] iconResIds = {
            R.drawable.ic_bluelock, R.drawable.ic_crystallock, R.drawable.ic_flowerslock,
            R.drawable.ic_moonslock, R.drawable.ic_pinkpurplelock, R.drawable.ic_purplelock,
            R.drawable.ic_scenerylock};

    /**
     * Reads a JSON array of strings stored under key and copies it into a new ArrayList, so the
     * caller always gets a list it can change. A missing key gives the default "", which skips
     * parsing and returns an empty list; malformed JSON reaches the caller as a Gson exception.
     */
    public static ArrayList<String> loadStringList(SharedPreferences prefs, String key) {
        ArrayList<String> list = new ArrayList<>();
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        if (!json.isEmpty()) {
            // The TypeHolder's type is passed to Gson as the target type, so the elements decode
            // as strings.
            for (String i : (List<String>) gson.fromJson(json, new TypeHolder<List<String>>() {}.type)) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Reads the JSON for key through PreferenceHelper.getString2 and decodes it into a
     * LinkedHashMap, which keeps the order of the JSON object's keys. Gson turns the inner
     * object's string keys into Integer keys, so {"a":{"1":"x"}} becomes a with 1 mapped to x. An
     * empty string returns the empty map created above.
     */
    public static LinkedHashMap<String, HashMap<Integer, String>> loadStringMap(Context context, String key) {
        LinkedHashMap<String, HashMap<Integer, String>> map = new LinkedHashMap<>();
        Gson gson = new Gson();
        String json = PreferenceHelper.getString2(context, key);
        if (!json.isEmpty()) {
            map = gson.fromJson(json, new TypeHolder<LinkedHashMap<String, HashMap<Integer, String>>>() {}.type);
        }
        return map;
    }

    /**
     * Writes the download base URL and the wallpaper folders into sharepref and creates those
     * folders on disk; a null sharepref does nothing. BASE_URL and mydownloadpath get the same
     * value: the BaseUrl string resource followed by the stored getPackagenamee value, or
     * "/Datatmp/" when none is stored. Any exception skips the remaining steps, and because commit
     * comes last, nothing from this call is saved in that case.
     */
    public static void setupStoragePaths(Context context, SharedPreferences sharepref) {
        if (sharepref != null) {
            try {
                SharedPreferences.Editor editor = sharepref.edit();
                editor.putString("BASE_URL", context.getString(R.string.BaseUrl) + sharepref.getString("getPackagenamee", "/Datatmp/"));
                editor.putString("mydownloadpath", context.getString(R.string.BaseUrl) + sharepref.getString("getPackagenamee", "/Datatmp/"));
                // KeyboardStorage.preferences is read only after ensureInitialized, and each read
                // below repeats that call.
                KeyboardStorage.ensureInitialized();
                editor.putString("WallaperDataPath", KeyboardStorage.preferences.getString("Tsimple_wall_path", KeyboardStorage.defaultSimpleWallPath));
                KeyboardStorage.ensureInitialized();
                String savePath = KeyboardStorage.preferences.getString("Tsimple_wall_path", KeyboardStorage.defaultSimpleWallPath);
                File wallDir = new File(savePath);
                KeyboardStorage.ensureInitialized();
                editor.putString("GfxWallpaperDataPath", KeyboardStorage.preferences.getString("Tpar_wall_path", KeyboardStorage.defaultParWallPath));
                KeyboardStorage.ensureInitialized();
                savePath = KeyboardStorage.preferences.getString("Tpar_wall_path", KeyboardStorage.defaultParWallPath);
                File wallDirGfx = new File(savePath);
                // mkdirs also creates any missing parent folders of the two wallpaper paths.
                if (!wallDir.exists()) wallDir.mkdirs();
                if (!wallDirGfx.exists()) wallDirGfx.mkdirs();
                // The Wallpapers folder sits directly under KeyboardStorage's base folder, and the
                // same path is stored as saveWallpapers.
                String wallpaperPath = KeyboardStorage.getBaseDir(context) + File.separator + "Wallpapers";
                editor.putString("saveWallpapers", wallpaperPath);
                File wallFile = new File(wallpaperPath);
                // mkdir creates only the last level, so this succeeds only when the base folder
                // already exists.
                if (!wallFile.exists()) new File(wallpaperPath).mkdir();
                // commit writes synchronously, so BASE_URL can be read as soon as this method
                // returns.
                editor.commit();
                editor.apply();
            } catch (Exception ignored) { }
        }
    }

    /**
     * Shows a non-cancelable-by-design CFAlertDialog with Update and Cancel actions; Update opens
     * the Play Store page for packageName. With fromMain true, both actions also finish the
     * activity, so the caller's screen closes whichever one the user picks. Any exception while
     * building or showing the dialog falls back to opening the store page directly, without
     * asking.
     */
    public static void showUpdateDialog(final Activity activity, final boolean fromMain, String packageName) {
        try {
            String appname = activity.getResources().getString(R.string.app_name);
            final String pkgName = packageName;
            CFAlertDialog.d_2 dialog = new CFAlertDialog.d_2(null);
            dialog.a = activity;
            dialog.m = CFAlertDialog.CFAlertStyle.ALERT;
            dialog.g = "Update App";
            dialog.f = "You Need To Update " + appname + " For New Features.";
            CFAlertDialog.CFAlertActionAlignment alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            // A failed store launch is swallowed here, so the dialog is still dismissed and the
            // activity still finished.
            dialog.q.add(new CFAlertDialog.c_2(dialog.a, "Update", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, alignment, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
                    } catch (Exception e) { }
                    dialog.dismiss();
                    if (fromMain) activity.finish();
                }
            }));
            dialog.q.add(new CFAlertDialog.c_2(dialog.a, "Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (fromMain) activity.finish();
                }
            }));
            dialog.r = false;
            CFAlertDialog updateDialog;
            if (dialog.i == 0) {
                updateDialog = new CFAlertDialog(dialog.a, null);
            } else {
                updateDialog = new CFAlertDialog(dialog.a, dialog.i, null);
            }
            updateDialog.setOnDismissListener(null);
            updateDialog.c = dialog;
            updateDialog.show();
        } catch (Exception e) {
            // Fallback path: the same store page is opened without a dialog, and an error here is
            // ignored.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                activity.startActivity(intent);
                if (fromMain) {
                    activity.finish();
                }
            } catch (Exception ignored) { }
        }
    }

    /**
     * Sends the share_message text followed by a Play Store link for this app's own package
     * through a system chooser. NEW_TASK is set on both the send intent and the chooser, which
     * lets context be a non-Activity such as the application context. Any failure shows a short
     * toast.
     */
    @SuppressLint("WrongConstant")
    public static void shareApp(Context context) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("text/plain");
            String extra = context.getResources().getString(R.string.share_message);
            extra += "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, extra);
            Intent sIntent = Intent.createChooser(sendIntent, "Share via");
            sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(sIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Failed...!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches Update.json from BASE_URL plus "json/" and compares its version_code with the
     * installed versionCode. Example: a remote "12" against an installed 10 shows the update
     * dialog, with onStart passed as fromMain; a remote 10 against an installed 10 shows the
     * "Already Updated" toast. The dialog targets the package stored as UpdatePkg, or this app's
     * own package when none is stored. Network errors and parse errors, such as a missing
     * update_detail array or a non-numeric code, end silently.
     */
    public static void checkForUpdate(final Activity activity, final SharedPreferences sharedPrefs, final boolean onStart) {
        String url = UrlBuilder.build(
                sharedPrefs.getString("BASE_URL", ""),
                "json/",
                "Update.json"
        );
        JsonRequest request = new JsonRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    JSONArray jSONArray = jSONObject.getJSONArray("update_detail");
                    // Only the first entry of update_detail is read.
                    JSONObject mainObj = jSONArray.getJSONObject(0);
                    int lastVCode = Integer.parseInt(mainObj.getString("version_code"));
                    // Stays 1 when the package lookup fails, so any remote code above 1 then
                    // counts as newer.
                    int currentVCode = 1;
                    try {
                        currentVCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException ignored) { }
                    if (lastVCode > currentVCode) {
                        showUpdateDialog(activity, onStart, sharedPrefs.getString("UpdatePkg", activity.getPackageName()));
                    } else {
                        Toast.makeText(activity, "Already Updated...!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) { }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        // The request runs asynchronously; Volley delivers the listener callbacks on the main
        // thread, which the dialog and toast need.
        RequestQueueHolder.getInstance(activity).add(request);
    }

    /** Darken a color by factor (0.0–1.0). factor=0.3 makes it 30% as bright. */
    public static int darkenColor(int color, float factor) {
        // Each RGB channel is multiplied by factor and truncated, and alpha is kept. Example with
        // factor 0.3: red 255 becomes 76, green 128 becomes 38 and blue 64 becomes 19. Math.max
        // keeps a negative factor from producing negative channels.
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a,
                Math.max((int)(r * factor), 0),
                Math.max((int)(g * factor), 0),
                Math.max((int)(b * factor), 0));
    }

    /** Recursively delete the /drawable-* density directories under startDir except the one matching this device. */
    public static void deleteDensityDirs(Context context, String startDir) {
        // Removes four of the five density folders under startDir and keeps the one
        // getDensityFolder names. Example: a 420 dpi screen matches no case there, so
        // /drawable-xhdpi is kept and /drawable-xxhdpi is deleted. Errors are printed and stop the
        // loop.
        try {
            String[] dpiFolders = {"/drawable-mdpi", "/drawable-hdpi", "/drawable-xhdpi", "/drawable-xxhdpi", "/drawable-xxxhdpi"};
            String device = getDensityFolder(context);
            for (String folder : dpiFolders) {
                if (!folder.equals(device)) {
                    File dir = new File(startDir + folder);
                    deleteRecursive(dir);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Helper: recursively delete file or directory. */
    public static void deleteRecursive(File file) {
        // Depth-first: children are deleted before their parent, because File.delete fails on a
        // folder that is not empty. A path that does not exist is neither a folder nor deletable,
        // so nothing happens.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /** Delete a directory together with all of its content. */
    public static void clearDirectory(String strTmpPath) {
        // Deletes every child of strTmpPath and then the folder itself. The finally block still
        // tries to remove the folder when the listing step throws; for example, a missing path
        // makes list() return null, and the resulting exception is printed.
        try {
            File tempDir;
            tempDir = new File(strTmpPath);
            String[] children = tempDir.list();
            for (int i = 0; i < children.length; i++) {
                if (new File(tempDir, children[i]).isDirectory()) {
                    deleteRecursive(new File(tempDir, children[i]));
                } else {
                    new File(tempDir, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                new File(strTmpPath).delete();
            } catch (Exception ignored) { }
        }
    }


    /** Returns the correct drawable folder name for the device's density. */
    public static String getDensityFolder(Context context) {
        // Only exact density constants match; in-between densities such as 400 or 560 dpi fall to
        // the default /drawable-xhdpi. LOW and MEDIUM both map to /drawable-mdpi, the lowest
        // folder deleteDensityDirs knows about.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:      return "/drawable-mdpi";
            case DisplayMetrics.DENSITY_MEDIUM:   return "/drawable-mdpi";
            case DisplayMetrics.DENSITY_HIGH:     return "/drawable-hdpi";
            case DisplayMetrics.DENSITY_XHIGH:    return "/drawable-xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:   return "/drawable-xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:  return "/drawable-xxxhdpi";
            default:                              return "/drawable-xhdpi";
        }
    }

    /**
     * Tries the market: scheme, which a store app handles, and falls back to the web page when no
     * app handles it. An exception from the fallback launch reaches the caller.
     */
    public static void openStoreListing(Activity context, String pkgName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean isPackageInstalled(PackageManager pm, String packagename) {
        try {
            // Returns true only when the lookup returns without throwing; any exception, including
            // a missing package, gives false.
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the older NetworkInfo API; false when there is no active network. Unlike hasInternet,
     * it does not require the system to have confirmed internet access.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Below API 23, uses NetworkInfo as isNetworkConnected does. From API 23, true only when the
     * active network has NET_CAPABILITY_VALIDATED, meaning the system confirmed internet access; a
     * network behind a sign-in portal therefore reports false here. All failures leave the result
     * false.
     */
    public static boolean hasInternet(Context context) {
        boolean isConnected = false;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            } else {
                try {
                    ConnectivityManager cm = (ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        isConnected = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
        return isConnected;
    }

    /** Blend a color towards white by factor (0.0-1.0). factor=0.4 → 40% white. */
    public static int lightenColor(int color, float factor) {
        // Each channel is computed as c*(1-f)+255*f through a 0 to 1 scale and truncated, and
        // alpha is kept. Example with factor 0.4: a channel of 0 becomes about 102, while 255
        // stays 255.
        int a = Color.alpha(color);
        int r = (int)(((Color.red(color)   * (1f - factor) / 255f + factor) * 255f));
        int g = (int)(((Color.green(color) * (1f - factor) / 255f + factor) * 255f));
        int b = (int)(((Color.blue(color)  * (1f - factor) / 255f + factor) * 255f));
        return Color.argb(a, r, g, b);
    }

    /**
     * Opens the market: link in a new task and document that leaves no back-stack history;
     * NEW_TASK also allows a non-Activity context. If no store app handles the link, a web page
     * intent is started instead. An exception from that fallback reaches the caller, because the
     * sibling catch does not cover it; any other failure of the first launch shows a toast.
     */
    @SuppressLint("WrongConstant")
    public static void openInPlayStore(Context context, String packagename) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packagename));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e2) {
            Toast.makeText(context, "Error,Try Again Later", Toast.LENGTH_SHORT).show();
        }
    }

    /** The string list stored under key in the app's preferences. */
    public static ArrayList<String> getStringList(Context context, String key) {
        return loadStringList(PrefsHelper.getPrefs(context), key);
    }

    /** The map stored under key, as loadStringMap reads it. */
    public static LinkedHashMap<String, HashMap<Integer, String>> getHashMap(Context context, String key) {
        return loadStringMap(context, key);
    }

    /**
     * Same result as isNetworkConnected, not the validated check in hasInternet.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(String path) {
        deleteRecursive(new File(path));
    }

    /**
     * Writes list as the JSON array format that loadStringList reads. The caller supplies the
     * editor, so commit also saves any other edits already pending on it.
     */
    public static void saveStringList(ArrayList<String> list, String key, SharedPreferences.Editor editor) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Saves bitmap as JPEG at quality 90 under the fixed name shareImg.jpg in the share folder and
     * returns a FileProvider content Uri for it. Because the name never changes, each call
     * replaces the file, and a Uri from an earlier call then shows the newer picture.
     */
    public static Uri saveShareImage(Context context, Bitmap bitmap) {
        File file = new File(KeyboardStorage.getShareDir());
        if (!new File(KeyboardStorage.getShareDir()).exists()) file.mkdirs();
        file = new File(KeyboardStorage.getShareDir() + "/shareImg.jpg");
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returning false also gives null rather than a Uri.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null;
        } catch (Exception e) {
            // Write failures return null, so no Uri is given for a missing or partial file.
            e.getMessage();
            return null;
        }
        // The authority string resource must match a FileProvider declared for this app, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getResources().getString(R.string.file_provider_authority), file);
        return uri;
    }

    /**
     * Builds the share picture off the main thread and then launches the send intent from
     * onPostExecute on the main thread. The constructor sets every field; run the task with
     * execute.
     */
    public static class ShareImageTask extends AsyncTask<Void, Void, Uri> {
        public String imagePath, packageName;
        public Context context;
        public boolean useDefaultImage;

        @Override
        public void onPreExecute() { super.onPreExecute(); }

        @Override
        public Uri doInBackground(Void... voids) {
            // The source picture is the file at imagePath, or the bundled img_tmp_share image when
            // useDefaultImage is true. A missing file leaves bitmap null, which skips composing
            // and leads to a text-only share.
            Bitmap bitmap = null;
            Uri uri = null;
            try {
                if (!useDefaultImage) {
                    if (new File(imagePath).exists()) {
                        File file = new File(imagePath);
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_tmp_share);
                }
                if (bitmap != null) {
                    Bitmap bitmapMask = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_effect_mask);
                    // The picture is scaled to share_effect_mask's size; bitmapMask is then reused
                    // to hold a blank ARGB_8888 canvas the size of share_effect.
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmapMask.getWidth(), bitmapMask.getHeight(), true);
                    Bitmap bitmapBefor = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_effect);
                    bitmapMask = Bitmap.createBitmap(bitmapBefor.getWidth(), bitmapBefor.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmapMask);
                    Paint mask_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mask_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // The picture's top-left corner is placed at 56% of the width and 39.7% of the
                    // height. Example: on a 1000 by 800 canvas it lands at (560, 317.6), and any
                    // part beyond the edge is clipped.
                    canvas.drawBitmap(bitmap, (float)((canvas.getWidth() * 56.0) / 100.0), (float)((canvas.getHeight() * 39.7) / 100.0), null);
                    // share_effect is drawn second, so it sits on top of the picture.
                    canvas.drawBitmap(bitmapBefor, 0, 0, null);
                    bitmap = bitmapMask;
                    uri = saveShareImage(context, bitmap);
                }
                return uri;
            } catch (Exception | OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            String extra;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (uri != null) {
                try {
                    shareIntent.setType("image/*");
                    extra = "\n" + context.getResources().getString(R.string.share_message) + "\n\n";
                    extra += "https://play.google.com/store/apps/details?id=" + packageName;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, extra);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(shareIntent);
                } catch (Exception e_share) {
                    Toast.makeText(context, "Share File Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                shareIntent.setType("text/plain");
                extra = "\n" + context.getResources().getString(R.string.share_message) + "\n\n";
                extra += "https://play.google.com/store/apps/details?id=" + packageName;
                shareIntent.putExtra(Intent.EXTRA_TEXT, extra);
                context.startActivity(shareIntent);
            }
        }

        /**
         * scattered is stored as useDefaultImage; when it is true, ipath is not read.
         */
        public ShareImageTask(Context c, String ipath, String pkgname, boolean scattered) {
            this.context = c;
            this.imagePath = ipath;
            this.packageName = pkgname;
            useDefaultImage = scattered;
        }
    }
}
