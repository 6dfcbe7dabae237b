package sparklelist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import app.network.listener.DownloadListener;
import app.network.listener.DownloadProgressListener;
import model.AnimationItem2;
import app.network.queue.DownloadManager2;
import app.network.request.DownloadRequest;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

/**
 * Grid of the sparkles of the standalone list. Row 0 turns the sparkle layer off; any other
 * row is downloaded into the sparkles folder on first use, stored as "sparkle_path" and shown on
 * the keyboard.
 */
public class SparkleGridAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<AnimationItem2> items;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public File cacheDir;

    public int[] placeholderIds = {R.drawable.placeholder0, R.drawable.placeholder1, R.drawable.placeholder2, R.drawable.placeholder3, R.drawable.placeholder4, R.drawable.placeholder5};

    public SparkleGridAdapter(Activity activity, ArrayList<AnimationItem2> items) {
        this.activity = activity;
        this.items = items;
        this.prefs = PrefsHelper.getPrefs(activity);
        this.prefsEditor = prefs.edit();
        cacheDir = new File(KeyboardStorage.getSparklesPath() + "/");
    }

    @Override
    public SparkleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SparkleViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.gif_thumbnail_icon_container, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        SparkleViewHolder holder = (SparkleViewHolder) rawHolder;
        // Rows are marked by file name, the last segment of the URL and of the saved path.
        String urlFileName = "";
        String pathName = "";
        try {
            urlFileName = items.get(position).downloadUrl.substring(items.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception ignored) {
        }
        try {
            String saved = prefs.getString("sparkle_path", "");
            pathName = saved.substring(saved.lastIndexOf('/'));
        } catch (Exception ignored) {
        }
        holder.selectedMark.setVisibility(urlFileName.equals(pathName) ? View.VISIBLE : View.GONE);
        int placeholder = placeholderIds[new Random().nextInt(placeholderIds.length)];
        if (position == 0) {
            Glide.with(activity).load(R.drawable.ic_no_selection_icon).placeholder(placeholder).into(holder.thumbnail);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(items.get(position).thumbnailUrl).placeholder(placeholder).into(holder.thumbnail);
        }
        holder.thumbnail.setOnClickListener(new SparkleItemClickListener(position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Stores the chosen file (or "" for none) and refreshes the list and the keyboard layer. */
    public void select(String path) {
        prefsEditor.putString("sparkle_path", path);
        prefsEditor.commit();
        notifyDataSetChanged();
        MyAppInputView.restoreSparkle();
    }

    public class SparkleItemClickListener implements View.OnClickListener {
        public final int position;
        public final SparkleViewHolder holder;

        public SparkleItemClickListener(int position, SparkleViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (position == 0) {
                select("");
                return;
            }
            PermissionHelper.requestPermissions(0, activity, new PermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    if (!cacheDir.exists()) cacheDir.mkdirs();
                    String downloadUrl = items.get(position).downloadUrl;
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/'));
                    final String path = KeyboardStorage.getSparklesPath() + fileName;
                    if (new File(path).exists()) {
                        holder.progressBar.setVisibility(View.GONE);
                        select(path);
                        return;
                    }
                    holder.progressBar.setVisibility(View.VISIBLE);
                    DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(downloadUrl, KeyboardStorage.getSparklesPath(), fileName);
                    builder.tag = "downloadTest";
                    builder.priority = Priority.MEDIUM;
                    DownloadRequest request = new DownloadRequest<>(builder);
                    request.downloadProgressListener = new DownloadProgressListener() {
                        @Override
                        public void onProgress(long downloadedBytes, long totalBytes) {
                            if (totalBytes > 0) {
                                holder.progressBar.setProgress((int) (downloadedBytes * 100 / totalBytes));
                            }
                        }
                    };
                    request.downloadListener = new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            holder.progressBar.setVisibility(View.GONE);
                            select(path);
                        }

                        @Override
                        public void onError(ANError error) {
                            holder.progressBar.setVisibility(View.GONE);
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

    public class SparkleViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedMark;
        public final CircleProgressBar progressBar;

        public SparkleViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            selectedMark = (ImageView) itemView.findViewById(R.id.selectedMark);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }
}
