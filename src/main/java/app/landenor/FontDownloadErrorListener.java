/*
 * On a failed font download, closes the download activity's progress dialog that
 * FontDownloadAdapter opened before queueing, then calls showFullScreenAd with that activity.
 */
package app.landenor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import picture.myphoto.keyboard.myphotokeyboard.main.fancyfontapp.TAppLandeNorDownloadActivity;

public class FontDownloadErrorListener implements Response.ErrorListener {
    public final TAppLandeNorDownloadActivity activity;

    public FontDownloadErrorListener(TAppLandeNorDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        TAppLandeNorDownloadActivity.showFullScreenAd(this.activity);
    }
}
