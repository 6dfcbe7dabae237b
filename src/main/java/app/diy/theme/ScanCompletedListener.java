package app.diy.theme;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Callback of the media scan that the DIY save asks for its preview images. The save does not wait
 * for the scan, so nothing is left to do once it ends.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;

    public ScanCompletedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
