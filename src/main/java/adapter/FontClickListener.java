/*
 * Handles a tap on a FontAdapter row by restoring the original font, applying a font file already
 * on storage, or downloading it first, then passing the result to
 * TAppDiyActivity.applyFontFromPath. Each branch commits "font_path_tmp" before calling
 * notifyDataSetChanged. The preference holds a bare file name, "Default", or the adapter's orgFont
 * value. applyFontFromPath instead receives a full path or a marker string.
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

public class FontClickListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final int position;
    public final boolean isOnline;
    public final FontAdapter.FontViewHolder holder;
    /**
     * Cast once in the constructor, so building a listener with any other context type throws
     * ClassCastException.
     */
    public TAppDiyActivity activity;

    public FontClickListener(FontAdapter adapter, int position, boolean isOnline, FontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.isOnline = isOnline;
        this.holder = holder;
        activity = (TAppDiyActivity) adapter.context;
    }

    @Override
    public void onClick(View v) {
        OnlineDataState.changed = true;
        // Row 0 resets the font, and what it resets to depends on isOnline and the adapter's
        // orgFont.
        if (position == 0) {
            // An online list restores orgFont when one is recorded; an offline list, or an empty
            // orgFont, falls back to "Default".
            if (isOnline && !adapter.orgFont.equals("")) {
                // For "asset" the stored value is "Default", but the activity still receives
                // "asset".
                if (adapter.orgFont.equals("asset")) {
                    adapter.prefsEditor.putString("font_path_tmp", "Default");
                    adapter.prefsEditor.commit();
                    activity.applyFontFromPath("asset");
                } else {
                    adapter.prefsEditor.putString("font_path_tmp", adapter.orgFont);
                    adapter.prefsEditor.commit();
                    activity.applyFontFromPath(adapter.orgFont);
                }
            } else {
                adapter.prefsEditor.putString("font_path_tmp", "Default");
                adapter.prefsEditor.commit();
                activity.applyFontFromPath("Default");
            }
            adapter.notifyDataSetChanged();

        } else {
            PermissionHelper.requestPermissions(0, adapter.context, new PermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    // File.mkdir creates a single directory and fails if its parent is missing, so
                    // the main folder is ensured before the font folder.
                    if (!new File(KeyboardStorage.getMainPath()).exists())
                        new File(KeyboardStorage.getMainPath()).mkdir();
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KeyboardStorage.getFontPath() + "/");
                    if (!new File(pathBuilder.toString()).exists())
                        new File(pathBuilder.toString()).mkdir();
                    // getName keeps the text after the last '/', e.g. ".../Roboto.ttf" gives
                    // "Roboto.ttf", so path becomes the font folder plus "/Roboto.ttf".
                    String fileName = new File(adapter.fonts.get(position).downloadUrl).getName();
                    String path = pathBuilder.append(fileName).toString();
                    File file = new File(path);
                    if (file.exists()) {
                        // Only the bare file name is stored, while the activity gets the full
                        // path.
                        adapter.prefsEditor.putString("font_path_tmp", new File(adapter.fonts.get(position).downloadUrl).getName());
                        adapter.prefsEditor.commit();
                        activity.applyFontFromPath(path);
                        adapter.notifyDataSetChanged();
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        final String fontPath = adapter.fonts.get(position).downloadUrl;
                        String directory = "" + KeyboardStorage.getFontPath() + "/";
                        // Yields the same name as fileName, so the download lands exactly at path.
                        String fileName1 = adapter.fonts.get(position).downloadUrl.substring(adapter.fonts.get(position).downloadUrl.lastIndexOf("/") + 1);
                        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(fontPath, directory, fileName1);
                        builder.tag = "downloadTest";
                        builder.priority = Priority.MEDIUM;
                        DownloadRequest request = new DownloadRequest<>(builder);
                        request.downloadProgressListener = new DownloadProgressListener() {
                            @Override
                            public void onProgress(long bytesDownloaded, long totalBytes) {
                                // Unknown or zero totals are skipped to avoid dividing by zero;
                                // e.g. 30 of 120 bytes shows 25.
                                if (totalBytes > 0) {
                                    long progress = bytesDownloaded * 100 / totalBytes;
                                    holder.progressBar.setProgress((int) progress);
                                }
                            }
                        };
                        request.downloadListener = new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Stored and committed before the list refresh, so the rebinding
                                // rows see the new font.
                                adapter.prefsEditor.putString("font_path_tmp", new File(fontPath).getName());
                                adapter.prefsEditor.commit();
                                activity.applyFontFromPath(path);
                                holder.progressBar.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(ANError error) {
                                // On error only the bar is hidden, and the stored font stays
                                // unchanged.
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        };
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
