/*
 * Handles a tap on an AnimationAdapter row by clearing, reusing or downloading an animation pack
 * and asking the host TAppDiyActivity to play it. Row 0 clears the stored path. Any other row asks
 * for write-storage permission and then either reuses a folder that was already extracted, or
 * downloads the zip, extracts it, deletes the archive and plays the folder. Every branch that
 * selects a pack writes "animation_path_tmp" and commits it before notifyDataSetChanged, because
 * the adapter's bind reads that preference to place the selection mark.
 */
package adapter;

import android.Manifest;
import android.view.View;

import com.downloader.Progress;

import java.io.File;

import downloader.OnCancelListener;
import downloader.OnDownloadListener;
import downloader.DownloadError;
import downloader.OnPauseListener;
import downloader.OnProgressListener;
import downloader.OnStartListener;
import downloader.DownloadTask;
import downloader.DownloadRequest;
import app.animation.FilePathUtil;
import app.helpers.KeyboardStorage;
import util.StringUtil;
import zip.ZipUtils;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class AnimationClickListener implements View.OnClickListener {
    public final AnimationAdapter adapter;
    public final int position;
    public final AnimationAdapter.AnimationViewHolder holder;

    public AnimationClickListener(AnimationAdapter adapter, int position, AnimationAdapter.AnimationViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Set on every tap, whichever branch follows.
        OnlineDataState.changed = true;
        if (position == 0) {
            // An empty path means no animation, and playSimAnimation receives the same empty
            // string below.
            adapter.prefsEditor.putString("animation_path_tmp", "");
            adapter.prefsEditor.commit();
            adapter.notifyDataSetChanged();
            ((TAppDiyActivity) adapter.context).playSimAnimation("");
        } else {
            // Work continues only from onGranted; the onPermissionResult callback is left empty.
            PermissionHelper.requestPermissions(0, adapter.context, new PermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    // Both the download and the extraction target cacheDir, so it is created
                    // first.
                    if (!adapter.cacheDir.exists()) adapter.cacheDir.mkdir();
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KeyboardStorage.getAnimationsPath());
                    // The folder path is the animations path plus the URL text from the last '/'
                    // up to the last '.', e.g. ".../rain.zip" gives "<animations>/rain". The URL
                    // must contain both characters in that order, or substring throws.
                    String path = pathBuilder.append(adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'), adapter.items.get(position).downloadUrl.lastIndexOf('.'))).toString();
                    // An existing folder means the pack was extracted before, so it is selected
                    // and played with no download.
                    if (new File(path).exists()) {
                        holder.progressBar.setVisibility(View.GONE);
                        adapter.prefsEditor.putString("animation_path_tmp", path);
                        adapter.prefsEditor.commit();
                        adapter.notifyDataSetChanged();
                        ((TAppDiyActivity) adapter.context).playSimAnimation(path);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // The archive is saved in cacheDir under the same segment plus ".zip",
                        // e.g. "/rain.zip", which is the name the unzip step rebuilds.
                        DownloadTask download = new DownloadTask(new DownloadRequest(adapter.items.get(position).downloadUrl, adapter.cacheDir.getAbsolutePath(), StringUtil.concat(adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'), adapter.items.get(position).downloadUrl.lastIndexOf('.')), ".zip")));
                        // The start, pause and cancel listeners are assigned but have empty
                        // bodies.
                        download.onStartOrResumeListener = new OnStartListener() {
                            @Override
                            public void onStartOrResume() {

                            }
                        };
                        download.onPauseListener = new OnPauseListener() {
                            @Override
                            public void onPause() {

                            }
                        };
                        download.onCancelListener = new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        };
                        download.onProgressListener = new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // Percentage as a long, e.g. 512 of 2048 bytes gives 51200 / 2048
                                // = 25, which is then cast to int for the bar.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                holder.progressBar.setProgress((int) progressPercent);
                            }
                        };
                        download.start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                try {
                                    // Extracts cacheDir + "/rain.zip" into cacheDir itself; the
                                    // existence check below expects this to yield a folder
                                    // matching path.
                                    ZipUtils.unzip(adapter.cacheDir.getAbsolutePath() + adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'), adapter.items.get(position).downloadUrl.lastIndexOf('.')) + ".zip", adapter.cacheDir.getAbsolutePath(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A failed extraction leaves no pack folder, and the flow stops
                                // before the path is saved or played.
                                if (!new File(path).exists()) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    return;
                                }
                                // Committed before notifyDataSetChanged so the rebinding rows
                                // compare against the new path.
                                adapter.prefsEditor.putString("animation_path_tmp", path);
                                adapter.prefsEditor.commit();
                                // remove the downloaded archive once it has been extracted
                                StringBuilder zipPath = new StringBuilder();
                                FilePathUtil.appendPath(adapter.cacheDir, zipPath, "/");
                                // Here the name starts after the slash, e.g. "rain.zip", because
                                // "/" was already passed to FilePathUtil.appendPath.
                                zipPath.append(adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/') + 1, adapter.items.get(position).downloadUrl.lastIndexOf('.'))).append(".zip");
                                new File(zipPath.toString()).delete();
                                holder.progressBar.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();

                                ((TAppDiyActivity) adapter.context).playSimAnimation(path);
                            }

                            @Override
                            public void onError(DownloadError error) {

                            }
                        });
                    }
                }

                @Override
                public void onPermissionResult(boolean isGranted) {

                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
