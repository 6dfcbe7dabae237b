/*
 * Downloads a font or sound file into the app's files directory and makes it the current font or
 * sound. startDownload builds the target path from the request's folder name and the last segment
 * of its URL. An existing file is applied at once; otherwise an AsyncTask copies the URL's bytes
 * into that file on a background thread. When the task finishes, onPostExecute rebuilds the font
 * or sound manager's list and hands the file to that manager. The manager is chosen only by
 * whether the file's parent folder is named font or sound.
 */
package download;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.helpers.KeyboardStorage;

import model.DownloadItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import app.fonts.model.FontItem;
import app.fonts.model.FontManager;

import picture.myphoto.keyboard.myphotokeyboard.R;

import app.sound.SoundItem;
import app.sound.SoundManager;

/**
 * Font and sound download task
 */
public class FontSoundDownloadTask extends AsyncTask<Void, Void, Void> {
    /**
     * Used only on the main thread, in onPostExecute, for the success toasts.
     */
    public Context context;
    /**
     * Provides the URL read in the background and the type passed to the manager.
     */
    public DownloadItem request;
    /**
     * Written in place; the name of its parent folder selects the font or sound branch.
     */
    public File targetFile;
    public boolean showToast;
    // Constructor
    public FontSoundDownloadTask(Context context, DownloadItem request, File targetFile, boolean showToast) {
        this.context = context;
        this.request = request;
        this.targetFile = targetFile;
        this.showToast = showToast;
    }
    @Override
    public Void doInBackground(Void... voids) {
        OutputStream output = null;
        InputStream input = null;
        try {
            URL url = new URL(request.url);
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(targetFile);
            // Copies in 1024-byte chunks; isCancelled is checked after each read, so a cancel
            // stops the copy within one chunk.
            byte[] data = new byte[1024];
            int count;
            // Write downloaded data to file
            while ((count = input.read(data, 0, data.length)) != -1) {
                // Check cancelled
                if (isCancelled()) {
                    output.close();
                    input.close();
                    return null;
                }
                if (count > 0) {
                    output.write(data, 0, count);
                    output.flush();
                }
            }
        } catch (Exception e) {
            // A failed download leaves no file behind and, cancelled, is not applied.
            targetFile.delete();
            cancel(false);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void one) {
        super.onPostExecute(one);
        // Is font file
        if ("font".equals(targetFile.getParentFile().getName())) {
            // Reload the font list
            FontManager fontManager = FontManager.getInstance();
            // The list is cleared first and reassigned only once it is rebuilt, with the default
            // entry always first.
            fontManager.fontList = null;
            ArrayList fonts = new ArrayList<>();
            fonts.add(FontItem.DEFAULT);
            ArrayList downloadedFonts = new ArrayList<>();
            File[] files = fontManager.getFontDir().listFiles();
            if (files != null) {
                for (File file : files) {
                }
            }
            fonts.addAll(downloadedFonts);
            fontManager.fontList = fonts;
            // Set downloaded font as current font
            FontManager.getInstance().setFontFile(targetFile, request.type);
            if (showToast) {
                Toast.makeText(context, R.string.font_downloaded_successfully, Toast.LENGTH_SHORT).show();
            }
            // Is sound file
        } else if ("sound".equals(targetFile.getParentFile().getName())) {
            // Reload the sound list
            SoundManager soundManager = SoundManager.getInstance();
            soundManager.sounds = null;
            ArrayList sounds = new ArrayList<>();
            sounds.add(SoundItem.EMPTY);
            ArrayList downloadedSounds = new ArrayList<>();
            // Unlike the font branch, this lists the keyboard's sound directory, creating it when
            // missing so listFiles has a folder to read.
            File soundDir = new File(KeyboardStorage.getSoundDirPath());
            if (!soundDir.exists()) {
                soundDir.mkdirs();
            }
            File[] files = soundDir.listFiles();
            if (files != null) {
                for (File file : files) {
                }
            }
            sounds.addAll(downloadedSounds);
            soundManager.sounds = sounds;
            // Set downloaded sound as current sound
            SoundManager.getInstance().setSoundFile(targetFile, request.type);
            if (showToast) {
                Toast.makeText(context, R.string.sound_downloaded_successfully, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Starts downloading process
     *
     * @param context Context
     * @param request Download item
     * @param showToast Should show toast indicating success
     */
    public static void startDownload(Context context, DownloadItem request, boolean showToast) {
        // The filename is the last slash-separated URL segment, e.g. a URL ending in
        // /fonts/bold.ttf saves to filesDir/folderName/bold.ttf; split drops trailing empty
        // strings, so a URL ending in a slash uses the segment before it.
        String[] split = request.url.split("/");
        String filename = split[split.length - 1];
        File targetFile = new File(context.getFilesDir() + "/" + request.folderName + "/" + filename);
        // Check file already exists
        if (!targetFile.exists()) {
            // Create parent directory if not exist
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            FontSoundDownloadTask asyncTask = new FontSoundDownloadTask(context, request, targetFile, showToast);
            // execute returns at once; the file is applied later in onPostExecute, and not at all
            // if the task was cancelled.
            asyncTask.execute();
        } else {
            // Is font file
            if ("font".equals(targetFile.getParentFile().getName())) {
                // Set downloaded font as current font
                FontManager.getInstance().setFontFile(targetFile, request.type);
                // Is sound file
            } else if ("sound".equals(targetFile.getParentFile().getName())) {
                // Set downloaded sound as current sound
                SoundManager.getInstance().setSoundFile(targetFile, request.type);
            }
        }
    }
}
