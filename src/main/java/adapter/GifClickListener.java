/*
 * Handles a tap on one GIF background tile. After the storage permission is granted, it records
 * the choice in preferences and shows a progress dialog on the DIY activity. For each of the
 * item's three images (thumbnail, big preview and small preview) it then derives a local file name
 * under the DIYGIFBackground folder, saves that path and queues a download when the file is
 * missing. Only the big preview's outcome drives the UI: showing the preview, dismissing the host
 * and, after a download, showing an ad. The adapter's activity must be a TAppDiyActivity, since
 * the code casts it.
 */
package adapter;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import dmax.dialog.SpotsDialog;

import java.io.File;

import app.animatedbg.PritaTixFragment;
import app.helpers.KeyboardStorage;
import app.network.request.DownloadRequest;
import app.network.listener.DownloadListener;
import app.network.listener.DownloadProgressListener;
import app.network.queue.DownloadManager2;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

@SuppressWarnings("unchecked")
public class GifClickListener implements View.OnClickListener {
    public final GifAdapter adapter;
    /**
     * Fixed when the tile is bound; the click reads the gif at this index from the adapter's list
     * at tap time.
     */
    public final int position;

    public GifClickListener(GifAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // All work runs in onGranted; onPermissionResult is empty, so nothing happens on this path
        // when the permission is denied.
        PermissionHelper.requestPermissions(0, adapter.activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                // Marks a GIF background as chosen instead of a plain one. The name stored here is
                // the value GifAdapter compares when drawing the check mark, and commit makes it
                // visible to the next bind at once.
                adapter.prefsEditor.putBoolean("gif_select", true);
                adapter.prefsEditor.putBoolean("bg_select", false);
                adapter.prefsEditor.putString("gif_name_tmp", adapter.gifs.get(position).name);
                adapter.prefsEditor.putString("from_bg", "sdcard");
                adapter.prefsEditor.commit();
                adapter.bgDir = new File(KeyboardStorage.getMainPath() + "DIYGIFBackground");
                adapter.bgDir.mkdirs();

                // adapter.activity must be the DIY editor, or this cast throws.
                TAppDiyActivity activity = (TAppDiyActivity) adapter.activity;
                // The dialog is built once and kept on the activity, so later taps reuse it;
                // cancel on touch and back are both turned off.
                if (activity.alertDialog == null) {
                    activity.alertDialog = new SpotsDialog.Builder()
                            .setContext(activity)
                            .setMessage("Downloading Gif Bg...")
                            .setTheme(R.style.Custom_progress_bar)
                            .build();
                    activity.alertDialog.setCanceledOnTouchOutside(false);
                    activity.alertDialog.setCancelable(false);
                }
                // Showing a dialog on a finishing activity would fail, so the dialog is shown only
                // while the activity is still alive.
                if (!activity.isFinishing() && activity.alertDialog != null)
                    activity.alertDialog.show();


                // The local name drops "Animated" and then every "/": for a thumbnailPath of
                // "/Animated/a.gif" the first step gives "//a.gif" and the second "a.gif", stored
                // as ".../DIYGIFBackground/a.gif".
                String sname = adapter.gifs.get(position).thumbnailPath.replace("Animated", "");
                String parent = KeyboardStorage.getMainPath() + "DIYGIFBackground";
                new File(parent).mkdir();
                File lFile = new File(parent, sname.replace("/", ""));
                String gP = parent + "/" + sname.replace("/", "");
                // The local path is saved before any download starts, so the preference points at
                // the file even while it is still being fetched.
                adapter.prefsEditor.putString("gif_bg_image", gP);
                adapter.prefsEditor.commit();

                String path = KeyboardStorage.getMainPath() + "DIYGIFBackground/";
                OnlineDataState.changed = true;
                // A file already on disk is not downloaded again. This request's callbacks are
                // empty, so finishing or failing the thumbnail download changes nothing in the UI.
                if (!lFile.exists()) {
                    DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(adapter.prefs.getString("BASE_URL", "") + adapter.gifs.get(position).thumbnailPath, path, sname.replace("/", ""));
                    requestBuilder.tag = "downloadTest";
                    // The thumbnail and small preview are queued as IMMEDIATE and the big preview
                    // as MEDIUM.
                    requestBuilder.priority = Priority.IMMEDIATE;
                    DownloadRequest downloadRequest = new DownloadRequest<>(requestBuilder);
                    downloadRequest.downloadProgressListener = new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                        }
                    };
                    downloadRequest.downloadListener = new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                        }

                        @Override
                        public void onError(ANError anError) {

                        }

                    };
                    DownloadManager2.getInstance().addRequest(downloadRequest);
                }
                // The big preview's local path is kept on the adapter so the completion callback
                // can show it; it is also stored under two preference keys.
                sname = adapter.gifs.get(position).bigPreview.replace("Animated", "");
                adapter.bgBitmapPath = KeyboardStorage.getMainPath() + "DIYGIFBackground/" + sname.replace("/", "");
                File lFile2 = new File(KeyboardStorage.getMainPath() + "DIYGIFBackground", sname.replace("/", ""));
                adapter.prefsEditor.putString("keyboard_gif_bigPreview", adapter.bgBitmapPath);
                adapter.prefsEditor.putString("bg_bitmap_tmp", adapter.bgBitmapPath);
                adapter.prefsEditor.commit();
                // When the big preview must be downloaded, the preview, host dismissal, grid
                // refresh and ad all wait for the download to complete.
                if (!lFile2.exists()) {
                    DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(adapter.prefs.getString("BASE_URL", "") + adapter.gifs.get(position).bigPreview, path, sname.replace("/", ""));
                    requestBuilder.tag = "downloadTest";
                    requestBuilder.priority = Priority.MEDIUM;
                    DownloadRequest downloadRequest = new DownloadRequest<>(requestBuilder);
                    downloadRequest.downloadProgressListener = new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                        }
                    };
                    downloadRequest.downloadListener = new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            ((TAppDiyActivity) adapter.activity).showPreviewImage(adapter.bgBitmapPath);
                            adapter.host.onDismiss();
                            KeyboardStorage.prefsInitialized = true;
                            adapter.notifyDataSetChanged();
                            GifAdapter.showAds(adapter);
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A failed download still dismisses the host and shows an ad, but no
                            // preview is shown and prefsInitialized is not set.
                            adapter.host.onDismiss();
                            GifAdapter.showAds(adapter);
                        }

                    };
                    DownloadManager2.getInstance().addRequest(downloadRequest);
                } else {
                    ((TAppDiyActivity) adapter.activity).showPreviewImage(adapter.bgBitmapPath);
                    // With the big preview already on disk, the result is applied at once and no
                    // ad is shown.
                    adapter.host.onDismiss();
                    adapter.notifyDataSetChanged();
                    KeyboardStorage.prefsInitialized = true;
                }

                // The small preview follows the same naming and download rule, with empty
                // callbacks like the thumbnail.
                sname = adapter.gifs.get(position).smallPreview.replace("Animated", "");
                adapter.prefsEditor.putString("keyboard_gif_smallPreview", KeyboardStorage.getMainPath() + "DIYGIFBackground/" + sname.replace("/", ""));
                adapter.prefsEditor.commit();
                File lFile3 = new File(KeyboardStorage.getMainPath() + "DIYGIFBackground", sname.replace("/", ""));
                if (!lFile3.exists()) {
                    DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(adapter.prefs.getString("BASE_URL", "") + adapter.gifs.get(position).smallPreview, path, sname.replace("/", ""));
                    requestBuilder.tag = "downloadTest";
                    requestBuilder.priority = Priority.IMMEDIATE;
                    DownloadRequest downloadRequest = new DownloadRequest<>(requestBuilder);
                    downloadRequest.downloadProgressListener = new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                        }
                    };
                    downloadRequest.downloadListener = new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                        }

                        @Override
                        public void onError(ANError anError) {

                        }

                    };
                    DownloadManager2.getInstance().addRequest(downloadRequest);
                }
                // Clears the stored background name through the activity's static instance, in
                // step with bg_select being set to false above.
                TAppDiyActivity.activityInstance.saveStringPreference("bg_name_tmp", "");

                // The category list is refreshed only while its static adapter exists.
                if (PritaTixFragment.categoryAdapter != null)
                    PritaTixFragment.categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPermissionResult(boolean ifPermitted) {

            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
