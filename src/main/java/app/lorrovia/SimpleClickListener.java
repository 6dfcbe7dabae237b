/*
 * Handles a tap on a still background cell. With no download running it asks for write storage
 * permission and, once granted, looks for the file in the PritaTix folder under the main storage
 * path. If the file is missing it is downloaded with visible progress and the item is marked
 * downloaded; if it is present, its path is stored under "simple_gif_bg" and the activity finishes
 * with RESULT_OK. Applying therefore takes a second tap after a download, and the adapter's
 * downloading flag limits the screen to one tracked download.
 */
package app.lorrovia;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.helpers.KeyboardStorage;
import app.network.listener.DownloadListener;
import app.network.listener.DownloadProgressListener;
import app.network.queue.DownloadManager2;
import app.network.request.DownloadRequest;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.common.reflect.StringJoinHelper;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class SimpleClickListener implements View.OnClickListener {

    public final SimpleBackgroundAdapter adapter;
    /**
     * Captured at bind time and used later both to index adapter.items and to check whether holder
     * still shows this item.
     */
    public final int position;
    public final SimpleBackgroundAdapter.SimpleViewHolder holder;

    public SimpleClickListener(SimpleBackgroundAdapter adapter, int position, SimpleBackgroundAdapter.SimpleViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.downloading) {

            // Nothing happens on denial, since onPermissionResult is empty.
            PermissionHelper.requestPermissions(0, adapter.activity,
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void onGranted() {
                            final StringBuilder path = new StringBuilder();
                            path.append(KeyboardStorage.getMainPath()).append("PritaTix");
                            File extDir = new File(path.toString());
                            if (!extDir.exists()) {
                                extDir.mkdirs();
                            }


                            String fileName = adapter.items.get(position).backgroundPath;
                            // The local name keeps everything from the last "/" on, slash
                            // included, e.g. "a/b/c.jpg" gives "/c.jpg"; a path with no "/" makes
                            // lastIndexOf return -1 and substring throw.
                            String fileName2 = fileName.substring(fileName.lastIndexOf("/"));
                            File destFile = new File(StringJoinHelper.appendBoth(path, new StringBuilder(), fileName2));

                            if (!destFile.exists()) {
                                // Setting the flag before queueing blocks further taps until a
                                // callback clears it.
                                adapter.downloading = true;
                                holder.progress.setVisibility(View.VISIBLE);
                                holder.animation.setVisibility(View.GONE);


                                String requestLocation = path.toString();
                                String requestUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).backgroundPath;

                                DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(requestUrl, requestLocation, fileName2);
                                requestBuilder.tag = "downloadTest";
                                requestBuilder.priority = Priority.MEDIUM;

                                DownloadRequest downloadRequest = new DownloadRequest<>(requestBuilder);
                                downloadRequest.downloadProgressListener = new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesDownloaded, long totalBytes) {
                                        // Progress is drawn only while the holder still shows this
                                        // item, and never for an unknown or zero total, which
                                        // would divide by zero; e.g. 300 of 1200 bytes gives 25.
                                        if (totalBytes > 0 && holder.getAdapterPosition() == position) {
                                            holder.progress.setProgress((int) (bytesDownloaded * 100 / totalBytes));
                                        }

                                    }
                                };
                                downloadRequest.downloadListener = new DownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        holder.progress.setVisibility(View.GONE);
                                        if (holder.getAdapterPosition() == position) {
                                            holder.container.setVisibility(View.GONE);
                                        }
                                        // Marking and rebinding happen regardless of the holder
                                        // check, so whichever holder shows the item next hides its
                                        // overlay.
                                        adapter.items.get(position).downloaded = true;
                                        adapter.notifyDataSetChanged();
                                        adapter.downloading = false;

                                        SimpleBackgroundAdapter.showAd(adapter);

                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // On failure downloaded stays false, so the animation
                                        // and overlay are shown again, and the flag is cleared
                                        // for a retry.
                                        holder.progress.setVisibility(View.GONE);
                                        if (holder.getAdapterPosition() == position) {
                                            holder.animation.setVisibility(View.VISIBLE);
                                            holder.container.setVisibility(View.VISIBLE);
                                        }
                                        adapter.downloading = false;

                                        // An ad is offered after a failure as well as after a
                                        // success.
                                        SimpleBackgroundAdapter.showAd(adapter);
                                    }
                                };


                                DownloadManager2.getInstance().addRequest(downloadRequest);
                            } else {

                                // commit writes the path synchronously before finish;
                                // AnimatedClickListener writes the same key, so it holds whichever
                                // background was applied last.
                                adapter.editor.putString("simple_gif_bg", path.toString() + fileName2).commit();
                                adapter.activity.setResult(Activity.RESULT_OK);
                                adapter.activity.finish();
                            }
                        }

                        @Override
                        public void onPermissionResult(boolean granted) {
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        } else {
            Toast.makeText(adapter.activity, "Download In Progress!", Toast.LENGTH_SHORT).show();
        }

    }


}
