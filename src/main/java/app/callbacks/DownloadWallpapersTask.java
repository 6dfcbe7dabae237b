/*
 * Downloads every URL in the first list argument on a background thread into a directory, naming
 * each file after the text that follows the URL's last slash. It reports percent progress for each
 * file and a final success flag to the gallery activity's download callback. The success field
 * starts true and is cleared by cancellation, lost connectivity or any exception. doInBackground
 * always returns null, so the outcome travels only through that field. The listener must be a
 * TAppWallPGalleryActivity.DownloadCallback, because the callbacks cast to it.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import app.ads.ConnectivityChecker;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppCircleProgress;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppWallPGalleryActivity;

public class DownloadWallpapersTask extends AsyncTask<List<String>, Integer, Boolean> {
    public String directory;
    public DownloadCallback listener;
    public Context context = null;
    /**
     * Starts true; any failure in doInBackground sets it false, and onPostExecute reports it.
     */
    public boolean success = true;

    public DownloadWallpapersTask(Context context, DownloadCallback callback, SharedPreferences preferences, String dir) {
        this.context = context;
        this.listener = callback;
        this.directory = dir;
    }

    @Override
    public Boolean doInBackground(List<String>... lists) {
        String url;
        InputStream input = null;
        OutputStream output = null;
        byte[] data;
        Context context;
        ConnectivityChecker connectivityChecker;
        // Only the first list is read; further varargs are ignored.
        for (String str : lists[0]) {
            try {
                input = null;
                output = null;
                url = str;
                URL downloadUrl = new URL(url);
                URLConnection connection = downloadUrl.openConnection();
                connection.connect();
                // This is -1 when the server sends no length, and then no progress is published
                // for this file.
                int totalLength = connection.getContentLength();
                input = new BufferedInputStream(downloadUrl.openStream());
                // The target is the directory string plus the last URL segment, so the directory
                // must end with a separator; for example, "/d/" and ".../a/b.jpg" give "/d/b.jpg".
                output = new FileOutputStream(directory + url.substring(url.lastIndexOf("/") + 1));
                data = new byte[1024];
                long bytesRead = 0;
                while (true) {
                    int count = input.read(data);

                    // At end of stream the file is flushed and closed before the next URL; the
                    // second close in finally is swallowed.
                    if (count == -1) {
                        output.flush();
                        output.close();
                        input.close();
                        break;
                    }
                    // Checked after each read, so a cancel stops within one 1 KB chunk and returns
                    // without writing it.
                    if (isCancelled()) {
                        success = false;
                        cancel(true);
                        return null;
                    }

                    // Sets the checker's shared appContext before each check. Lost connectivity
                    // marks failure and requests a cancel, but the current chunk is still written
                    // and the loop exits only at the next isCancelled check.
                    context = ConnectivityChecker.appContext = this.context;
                    connectivityChecker = ConnectivityChecker.INSTANCE;
                    if (!connectivityChecker.isActiveNetworkConnected(context)) {
                        success = false;
                        cancel(true);
                    }
                    context = ConnectivityChecker.appContext = this.context;
                    connectivityChecker = ConnectivityChecker.INSTANCE;
                    if (!connectivityChecker.isWifiOrMobileConnected(context)) {
                        success = false;
                        cancel(true);
                    }

                    bytesRead += count;
                    if (totalLength > 0) {
                        // For example, 512 of 2048 bytes gives 25; the long product keeps the
                        // multiplication from overflowing an int.
                        publishProgress((int) (bytesRead * 100 / totalLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // One failed URL marks the whole run unsuccessful and cancels it. The loop still
                // opens the next URL, but it returns after that URL's first read.
                url = e.getMessage();
                success = false;
                cancel(true);
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }
        }
        return null;
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so any cancelled run reports
     * false.
     */
    @Override
    public void onCancelled(Boolean aBoolean) {
        ((TAppWallPGalleryActivity.DownloadCallback) listener).onResult(false);
    }

    @Override
    public void onPostExecute(Boolean backup) {
        ((TAppWallPGalleryActivity.DownloadCallback) listener).onResult(this.success);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // The listener must be a TAppWallPGalleryActivity.DownloadCallback. The progress view may be
        // null and is then skipped.
        TAppCircleProgress progress = ((TAppWallPGalleryActivity.DownloadCallback) this.listener).activity.progressView;
        if (progress != null) {
            progress.setProgress(values[0]);
        }
    }

    /**
     * Closes without throwing, so finally can close streams that were already closed at end of
     * stream.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public interface DownloadCallback {
    }
}
