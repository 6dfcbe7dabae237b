/*
 * Handles a tap on a FallingAdapter row by clearing, reusing or downloading a falling image and
 * passing its path to TAppDiyActivity.loadSnowImage. Row 0 stores an empty "falling_path_tmp".
 * Other rows ask for write-storage permission. Once it is granted, they use the file already in
 * the fallings folder or queue a download through DownloadManager2. The file is used as
 * downloaded, with no extraction, and each success commits the path before notifyDataSetChanged so
 * the adapter's rebind moves the selection mark.
 */
package adapter;

import android.Manifest;
import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.File;

import app.network.listener.DownloadListener;
import app.network.listener.DownloadProgressListener;
import app.network.queue.DownloadManager2;
import app.network.request.DownloadRequest;
import app.helpers.KeyboardStorage;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class FallingClickListener implements View.OnClickListener {
    public final FallingAdapter adapter;
    public final int position;
    public final FallingAdapter.FallingViewHolder holder;

    public FallingClickListener(FallingAdapter adapter, int position, FallingAdapter.FallingViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OnlineDataState.changed = true;
        if (position == 0) {
            adapter.prefsEditor.putString("falling_path_tmp", "");
            adapter.prefsEditor.commit();
            adapter.notifyDataSetChanged();
            ((TAppDiyActivity) adapter.context).loadSnowImage("");
        } else {
            PermissionHelper.requestPermissions(0, adapter.context, new PermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    if (!adapter.cacheDir.exists()) adapter.cacheDir.mkdir();
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KeyboardStorage.getFallingsPath());
                    // Keeps the leading slash, e.g. "/snow.png"; this value both builds path and
                    // serves as the download file name.
                    String fileName = adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'));
                    String path = pathBuilder.append(fileName).toString();
                    // A file already present was downloaded before, so it is selected with no
                    // network use.
                    if (new File(path).exists()) {
                        holder.progressBar.setVisibility(View.GONE);
                        adapter.prefsEditor.putString("falling_path_tmp", path);
                        adapter.prefsEditor.commit();
                        adapter.notifyDataSetChanged();
                        ((TAppDiyActivity) adapter.context).loadSnowImage(path);
                    } else {
                        String downloadUrl = adapter.items.get(position).downloadUrl;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // The target is the fallings folder plus "/snow.png", the same location
                        // that path names, so the exists check finds it on the next tap.
                        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(downloadUrl, KeyboardStorage.getFallingsPath(), fileName);
                        // Tag and priority are set on the builder before the request is created
                        // from it.
                        builder.tag = "downloadTest";
                        builder.priority = Priority.MEDIUM;
                        DownloadRequest request = new DownloadRequest<>(builder);
                        request.downloadProgressListener = new DownloadProgressListener() {
                            @Override
                            public void onProgress(long downloadedBytes, long totalBytes) {
                                // A total of 0 or less means the size is unknown, and skipping it
                                // avoids dividing by zero; e.g. 300 of 1200 bytes shows 25.
                                if (totalBytes > 0) {
                                    long progress = downloadedBytes * 100 / totalBytes;
                                    holder.progressBar.setProgress((int) progress);
                                }
                            }
                        };
                        request.downloadListener = new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                holder.progressBar.setVisibility(View.GONE);
                                // Committed before notifyDataSetChanged so the rebinding rows
                                // compare against the new path.
                                adapter.prefsEditor.putString("falling_path_tmp", path);
                                adapter.prefsEditor.commit();
                                adapter.notifyDataSetChanged();
                                ((TAppDiyActivity) adapter.context).loadSnowImage(path);
                            }

                            @Override
                            public void onError(ANError error) {
                                // On error only the bar is hidden, and the preference keeps the
                                // previous selection.
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        };
                        // The listeners above are attached before the request is added to the
                        // queue.
                        DownloadManager2.getInstance().addRequest(request);
                    }
                }

                @Override
                public void onPermissionResult(boolean isGranted) {
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
