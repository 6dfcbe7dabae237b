/*
 * Handles a tap on an animated background cell. With no download running it asks for write storage
 * permission and, once granted, works in the DIYGIFBackground folder under the main storage path:
 * the thumbnail and small preview are fetched quietly if missing, while the big preview is fetched
 * with visible progress. If the big preview is already on disk, the tap instead stores its path
 * under "simple_gif_bg", sets RESULT_OK and finishes the activity. A finished download only marks
 * the item downloaded, so a second tap is what applies it.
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

public class AnimatedClickListener implements View.OnClickListener {

    public final AnimatedBackgroundAdapter adapter;
    /**
     * Captured when the cell was bound; it indexes adapter.items when the tap is handled and when
     * downloads end, so it refers to whatever item sits there at that time.
     */
    public final int position;
    /**
     * The holder may be rebound to another item before a download ends, which is why onError
     * compares its current adapter position with position.
     */
    public final AnimatedBackgroundAdapter.AnimatedViewHolder holder;



    public AnimatedClickListener(AnimatedBackgroundAdapter adapter, int position, AnimatedBackgroundAdapter.AnimatedViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The flag is shared by every cell, so while any tracked download runs each tap falls
        // through to the toast.
        if (!adapter.downloading) {

            // Work happens only in onGranted; onPermissionResult is empty, so a denied request
            // leaves the screen unchanged.
            PermissionHelper.requestPermissions(0, adapter.activity,
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void onGranted() {
                            final StringBuilder path = new StringBuilder();
                            // The folder name is appended directly to getMainPath's result, so any
                            // separator between them must come from that result.
                            path.append(KeyboardStorage.getMainPath()).append("DIYGIFBackground");
                            File extDir = new File(path.toString());
                            if (!extDir.exists()) {
                                extDir.mkdirs();
                            }

                            // Every "Animated" in the remote path is removed to form the local
                            // name, e.g. "fooAnimated.gif" becomes "foo.gif".
                            String strFileName = adapter.items.get(position).thumbnailPath.replace("Animated","");
                            File strDestFile = new File(path.toString(), strFileName);
                            // Fetched only if missing, at IMMEDIATE priority with empty listeners,
                            // so it touches neither the cell nor the downloading flag.
                            if(!strDestFile.exists()) {
                                String requestUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).thumbnailPath;
                                String requestLocation = path.toString();
                                DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(requestUrl, requestLocation, strFileName);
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


                            String fileName = adapter.items.get(position).bigPreview.replace("Animated","");
                            File destFile = new File(StringJoinHelper.appendBoth(path, new StringBuilder(), fileName));

                            // Only this download is tracked: the flag is set before the request is
                            // queued, so further taps are refused until onDownloadComplete or
                            // onError clears it.
                            if (!destFile.exists()) {
                                adapter.downloading = true;
                                holder.progress.setVisibility(View.VISIBLE);
                                holder.animation.setVisibility(View.GONE);


                                String requestLocation = path.toString();
                                String requestUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).bigPreview;

                                DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(requestUrl, requestLocation, fileName);
                                requestBuilder.tag = "downloadTest";
                                // MEDIUM priority, below the IMMEDIATE side files queued before
                                // and after it.
                                requestBuilder.priority = Priority.MEDIUM;

                                DownloadRequest downloadRequest = new DownloadRequest<>(requestBuilder);
                                downloadRequest.downloadProgressListener = new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesDownloaded, long totalBytes) {
                                        // Skips unknown or zero totals to avoid dividing by zero;
                                        // the product is taken in long first, e.g. 512000 of
                                        // 1024000 bytes gives 51200000 / 1024000 = 50 percent.
                                        if (totalBytes > 0) {
                                            holder.progress.setProgress((int) (bytesDownloaded * 100 / totalBytes));
                                        }

                                    }
                                };
                                downloadRequest.downloadListener = new DownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        holder.progress.setVisibility(View.GONE);
                                        holder.container.setVisibility(View.GONE);
                                        // Marking the item lets the rebind from
                                        // notifyDataSetChanged keep its overlay and animation
                                        // hidden; the background itself is applied by the next
                                        // tap, which finds the file present.
                                        adapter.items.get(position).downloaded = true;
                                        adapter.notifyDataSetChanged();
                                        adapter.downloading = false;

                                        AnimatedBackgroundAdapter.showAd(adapter);

                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // On failure the animation and overlay are shown again,
                                        // since downloaded stays false, and the flag is
                                        // cleared for a retry. An ad is shown either way.
                                        holder.progress.setVisibility(View.GONE);
                                        // The views change only if the holder still shows the
                                        // captured position, so a recycled holder keeps another
                                        // item's state; the progress is hidden regardless.
                                        if (holder.getAdapterPosition() == position) {
                                            holder.animation.setVisibility(View.VISIBLE);
                                            holder.container.setVisibility(View.VISIBLE);
                                        }
                                        adapter.downloading = false;

                                        AnimatedBackgroundAdapter.showAd(adapter);
                                    }
                                };


                                DownloadManager2.getInstance().addRequest(downloadRequest);
                            } else {

                                // commit writes synchronously, so the path is stored before the
                                // activity finishes; SimpleClickListener writes the same key, so
                                // it holds whichever background was applied last.
                                adapter.editor.putString("simple_gif_bg", path.toString() + fileName).commit();
                                adapter.activity.setResult(Activity.RESULT_OK);
                                adapter.activity.finish();
                            }


                            // This block runs in both branches, even after finish above, since
                            // finish does not return from the method; like the thumbnail, the file
                            // is fetched quietly if missing.
                            String strFileName2 = adapter.items.get(position).smallPreview.replace("Animated","");
                            File strDestFile2 = new File(path.toString(), strFileName2);
                            if(!strDestFile2.exists()) {
                                String requestUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).smallPreview;
                                String requestLocation = path.toString();
                                DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(requestUrl, requestLocation, strFileName2);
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
