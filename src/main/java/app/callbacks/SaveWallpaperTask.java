/*
 * Decodes an image file on a background thread and writes it as a full-quality JPEG, then tells
 * the preview activity through its callback. On API 29 and above the image goes through MediaStore
 * into DCIM/Wallpapers. Below that it goes to the folder stored under the saveWallpapers
 * preference. The preferences reference is static, so each new task replaces it for every
 * instance.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.wallpaper.PreviewImageCallback;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPPreviewImageActivity;

public class SaveWallpaperTask extends AsyncTask<String, Integer, Boolean> {
    public SaveCallback callback;
    public final Context context;
    public static SharedPreferences preferences;

    public SaveWallpaperTask(Context context, SaveCallback callback, SharedPreferences settings) {
        this.context = context;
        this.callback = callback;
        preferences = settings;
    }

    public final boolean saveBitmap(Bitmap bitmap, String filename) throws IOException {
        OutputStream out;
        boolean result;
        // Strips the last extension, so "sky.png" becomes "sky"; a name with no dot makes
        // substring throw.
        String name = filename.substring(0, filename.lastIndexOf("."));
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
            contentValues.put("mime_type", "image/JPEG");
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/Wallpapers");

            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            out = resolver.openOutputStream(imageUri);
        } else {
            // The stored preference must be non-null, since new File with a null path throws.
            String path = new File(preferences.getString("saveWallpapers", null)).getAbsolutePath();

            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdir();
            }
            // On this path the file is written under the bare name, with no extension.
            File file = new File(path, name);
            out = new FileOutputStream(file);
        }
        // result is compress's own success flag; finally closes the stream even if compress or
        // flush throws.
        try {
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return result;
    }

    @Override
    public Boolean doInBackground(String... params) {
        String path = params[0];
        // decodeFile returns null for a missing or undecodable file, which yields false with
        // nothing written.
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        Boolean exists = false;
        if (bitmap == null) {
            return exists;
        }
        try {
            File file = new File(path);
            exists = saveBitmap(bitmap, file.getName());
        } catch (IOException e) {
        }
        return exists;
    }

    @Override
    public void onPostExecute(Boolean backup) {
        // The callback must be a PreviewImageCallback. The activity's downloading flag is cleared
        // whatever the outcome, and the toast appears only on success.
        PreviewImageCallback callback = (PreviewImageCallback) this.callback;
        TAppWallPPreviewImageActivity activity = callback.activity;
        activity.downloading = false;
        if (Boolean.TRUE.equals(backup)) {
            Toast.makeText(activity.getApplicationContext(), "Wallpaper Saved Successfully!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    public interface SaveCallback {
    }
}
