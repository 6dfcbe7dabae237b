/*
 * Handles a tap on a sparkle thumbnail in ThumbnailAdapter and stores the chosen image path under
 * sparkle_path_tmp. Position 0 clears the choice and the background. Any other position needs
 * storage permission, then reuses an already downloaded file or fetches it through
 * DownloadManager2 while the row's progress bar shows the percentage. When the file is available,
 * the full path is committed, the list is refreshed and TAppDiyActivity shows the image through
 * showBackgroundImage.
 */
package adapter;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.File;

import app.network.listener.DownloadListener;
import app.network.listener.DownloadProgressListener;
import app.helpers.KeyboardStorage;
import app.network.request.DownloadRequest;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;
import app.network.queue.DownloadManager2;

public class SparkleClickListener implements View.OnClickListener {

    public final ThumbnailAdapter adapter;

    public final int position;

    /**
     * Row whose progress bar reflects the download for this position.
     */
    public final ThumbnailAdapter.ThumbnailViewHolder holder;

    public SparkleClickListener(ThumbnailAdapter thumbnailAdapter, int position, ThumbnailAdapter.ThumbnailViewHolder viewHolder) {
        this.adapter = thumbnailAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Set before permission is requested, so even a refused or failed selection counts as a
        // change.
        OnlineDataState.changed = true;
        // Position 0 stores an empty path and passes an empty path to showBackgroundImage, with no
        // permission request.
        if (this.position == 0) {
            this.adapter.prefsEditor.putString("sparkle_path_tmp", "");
            this.adapter.prefsEditor.commit();
            this.adapter.notifyDataSetChanged();
            ((TAppDiyActivity) this.adapter.context).showBackgroundImage("");
            return;
        }
        // Everything after the tap runs in onGranted; onPermissionResult ignores the outcome, so a
        // refusal does nothing further.
        PermissionHelper.requestPermissions(0, this.adapter.context, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                // mkdir creates only the last folder level, and its result is not checked.
                if (!SparkleClickListener.this.adapter.folder.exists()) {
                    SparkleClickListener.this.adapter.folder.mkdir();
                }
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(KeyboardStorage.getSparklesPath());
                final ThumbnailAdapter thumbnailAdapter = SparkleClickListener.this.adapter;
                // The name runs from the last slash on: a URL ending in /star.png gives /star.png,
                // which is appended to the sparkle folder. A URL with no slash makes substring(-1)
                // throw.
                String substring = thumbnailAdapter.items.get(SparkleClickListener.this.position).downloadUrl.substring(SparkleClickListener.this.adapter.items.get(SparkleClickListener.this.position).downloadUrl.lastIndexOf('/'));
                pathBuilder.append(substring);
                if (new File(pathBuilder.toString()).exists()) {
                    SparkleClickListener.this.holder.progressBar.setVisibility(8);
                    // Unlike the sound listener, the full file path is stored, not just the file
                    // name.
                    SparkleClickListener.this.adapter.prefsEditor.putString("sparkle_path_tmp", pathBuilder.toString());
                    SparkleClickListener.this.adapter.prefsEditor.commit();
                    SparkleClickListener.this.adapter.notifyDataSetChanged();
                    ((TAppDiyActivity) SparkleClickListener.this.adapter.context).showBackgroundImage(pathBuilder.toString());
                    return;
                }
                ThumbnailAdapter listAdapter = SparkleClickListener.this.adapter;
                String str = listAdapter.items.get(SparkleClickListener.this.position).downloadUrl;
                SparkleClickListener.this.holder.progressBar.setVisibility(0);
                String sparkles = KeyboardStorage.getSparklesPath();
                // The download is written to the same folder and file name that the existence
                // check uses, so the next tap finds it.
                DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(str, sparkles, substring);
                builder.tag = "downloadTest";
                builder.priority = Priority.MEDIUM;
                final DownloadRequest request = new DownloadRequest<>(builder);
                request.downloadProgressListener = new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // A total of 0 or less means the size is unknown, and skipping it avoids
                        // division by zero. Example: 50 of 200 bytes gives 25 percent.
                        if (totalBytes > 0) {
                            SparkleClickListener.this.holder.progressBar.setProgress((int) ((bytesDownloaded * 100) / totalBytes));
                        }
                    }
                };
                request.downloadListener = new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        SparkleClickListener.this.holder.progressBar.setVisibility(8);
                        // After the download completes, the same steps run as for an existing
                        // file.
                        SparkleClickListener.this.adapter.prefsEditor.putString("sparkle_path_tmp", pathBuilder.toString());
                        SparkleClickListener.this.adapter.prefsEditor.commit();
                        SparkleClickListener.this.adapter.notifyDataSetChanged();
                        ((TAppDiyActivity) SparkleClickListener.this.adapter.context).showBackgroundImage(pathBuilder.toString());
                    }

                    @Override
                    public void onError(ANError error) {
                        // On error only the progress bar is hidden; the stored path and the
                        // background stay as they were.
                        SparkleClickListener.this.holder.progressBar.setVisibility(8);
                    }
                };
                DownloadManager2.getInstance().addRequest(request);
            }

            @Override
            public void onPermissionResult(boolean granted) {
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
