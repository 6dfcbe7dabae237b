/*
 * Shows the wallpapers of one TAppWallPCategory as thumbnail tiles. Each tile can open a preview,
 * open the gallery, or, for flagged items, start a download. The constructor stores the screen
 * width in MediaUtils.defaultIndex, and both tile sizing and thumbnail scaling read that value.
 * onBindViewHolder writes the section, position and preview activity class into the holder, and
 * the holder's listeners read those fields when clicked. The download listener works through the
 * static TAppWallPGalleryActivity.instance, starting the task and recording progress and indices
 * in that activity.
 */
package wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.helpers.AppUtils;
import app.callbacks.DownloadWallpapersTask;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPCategory;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPPreviewGifActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPPreviewImageActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppWallPGalleryActivity;

public class WallpaperAdapter extends RecyclerView.Adapter {
    /**
     * Placeholder drawable IDs; each bind picks one at random.
     */
    public static int[] placeholderResIds = {2131232042, 2131232043, 2131232044, 2131232045};
    public Context context;
    public TAppWallPCategory category;
    public SharedPreferences prefs;

    /**
     * section and position are the only link from a tile to its item. They are rewritten on every
     * bind, so a recycled tile's listeners act on the item it currently shows.
     */
    public static class WallpaperHolder
            extends RecyclerView.ViewHolder {
        public ImageButton button = null;
        public final Context context;
        /**
         * Set in onBindViewHolder to the GIF or image preview activity; both the preview and
         * gallery listeners launch it.
         */
        public Class targetClass;
        public RelativeLayout downloadLayout;
        public int position;
        public int section;
        public RelativeLayout sizedLayout;
        public ImageView thumbnail = null;

        public WallpaperHolder(View view, Context context) {
            super(view);
            this.context = context;
            downloadLayout = (RelativeLayout) view.findViewById(2131427800);
            sizedLayout = (RelativeLayout) view.findViewById(2131428457);
            thumbnail = (ImageView) view.findViewById(R.id.imageView);
            button = (ImageButton) view.findViewById(2131428696);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(2131427487);
            downloadLayout.setOnClickListener(new DownloadClickListener());
            button.setOnClickListener(new GalleryClickListener());
            // This relies on the constructor having set defaultIndex to the screen width; with
            // 1080 the tile is 360 by 720.
            sizedLayout.setLayoutParams(new RelativeLayout.LayoutParams(MediaUtils.defaultIndex / 3, MediaUtils.defaultIndex / 3 * 2));
            thumbnail.setOnClickListener(new OpenPreviewListener());
        }

        public class DownloadClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // Without a network connection the download is not attempted and a toast is shown
                // instead.
                if (MediaUtils.isNetworkAvailable()) {
                    // The download state lives in the static gallery activity instance, not in
                    // this adapter.
                    TAppWallPGalleryActivity activity = TAppWallPGalleryActivity.instance;
                    int section = WallpaperHolder.this.section;
                    int position = WallpaperHolder.this.position;
                    try {
                        AppUtils.setupStoragePaths(activity.getApplicationContext(), activity.prefs);
                        TAppWallPCategory category = TAppWallPCategory.getCategory(section);
                        String imagePath = category.getItem(position).name;
                        // The download only goes ahead when the resolved premium path contains
                        // "http"; otherwise control falls through to the error toast below.
                        if (MediaUtils.getPremiumPath(imagePath, activity.prefs).contains("http")) {
                            int lastIndexOf = imagePath.lastIndexOf(".");
                            activity.savePath = activity.prefs.getString("WallaperDataPath", "") + "/";
                            ArrayList<String> urls = new ArrayList<>();
                            // The name is cut after its last dot, every dot becomes "l", and
                            // ".jpg" is added: "sea.png" gives "sea." then "seal" then "seal.jpg".
                            // A name with no dot gives just ".jpg".
                            String thumbUrl = imagePath.substring(0, lastIndexOf + 1).replace(".", "l") + "." + "jpg";
                            // Two URLs are queued, the full image and its thumbnail, both under
                            // "mydownloadpath" followed by "Wallpaper/PREMIUM/".
                            urls.add(new StringBuilder().append(activity.prefs.getString("mydownloadpath", null)).append("Wallpaper/PREMIUM/").append(imagePath).toString());
                            urls.add(new StringBuilder().append(activity.prefs.getString("mydownloadpath", null)).append("Wallpaper/PREMIUM/").append(thumbUrl).toString());
                            // The progress bar is reset to 0 out of 100 and the loading layout is
                            // shown before the task starts, so progress updates begin from an
                            // empty bar.
                            activity.progressView.setProgress(0);
                            activity.progressView.setMax(100);
                            activity.loadingLayout.setVisibility(View.VISIBLE);
                            // The callback keeps both names so it can refer to the thumbnail and
                            // the image once the task finishes; files go under the
                            // "WallaperDataPath" directory.
                            TAppWallPGalleryActivity.DownloadCallback downloadCallback = activity.new DownloadCallback(thumbUrl, imagePath);
                            activity.downloadTask = new DownloadWallpapersTask(activity.getApplicationContext(), downloadCallback, activity.prefs, activity.prefs.getString("WallaperDataPath", "") + "/");
                            // The task takes its input as varargs, so the single URL list is
                            // wrapped in an array.
                            activity.downloadTask.execute(new List[]{urls});
                            // The activity records which item is downloading, and the names and
                            // start flag are saved with commit(), which writes synchronously.
                            activity.categoryIndex = section;
                            activity.imageIndex = position;
                            activity.editor.putString("thumbname", thumbUrl);
                            activity.editor.putString("images", imagePath);
                            activity.editor.putBoolean("isStart", true);
                            activity.editor.commit();
                            activity.downloading = true;
                            // Returning here skips the error toast that follows.
                            return;
                        }
                        Toast.makeText(activity.getApplicationContext(), "Something Went to Wrong!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        // Failures while starting the download are ignored
                        activity.getApplicationContext();
                    }
                } else {
                    Toast.makeText(context, "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Opens the same preview activity as a thumbnail tap, but only when a network connection
         * is available.
         */
        public class GalleryClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                if (MediaUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(context, WallpaperHolder.this.targetClass);
                    intent.putExtra("SECTION", WallpaperHolder.this.section);
                    intent.putExtra("POSITION", WallpaperHolder.this.position);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(WallpaperHolder.this.context, "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Unlike the gallery button, this listener does not check the network before starting the
         * preview.
         */
        public class OpenPreviewListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WallpaperHolder.this.context, WallpaperHolder.this.targetClass);
                intent.putExtra("SECTION", WallpaperHolder.this.section);
                intent.putExtra("POSITION", WallpaperHolder.this.position);
                context.startActivity(intent);
            }
        }
    }

    public WallpaperAdapter(TAppWallPCategory category, Context context, SharedPreferences preferences) {
        this.category = category;
        this.context = context;
        this.prefs = preferences;
        // The screen width goes into a static field shared by all holders and by the Glide
        // override in onBindViewHolder.
        MediaUtils.defaultIndex = context.getResources().getDisplayMetrics().widthPixels;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        // The item count comes straight from the category's item array.
        return this.category.items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        wallpaperHolder.thumbnail.setPadding(1, 1, 1, 1);
        // GIF categories open the GIF preview and every other type opens the image preview.
        wallpaperHolder.targetClass = this.category.type == TAppWallPCategory.CategoryType.GIF ? TAppWallPPreviewGifActivity.class : TAppWallPPreviewImageActivity.class;
        wallpaperHolder.section = this.category.index;
        wallpaperHolder.position = position;
        String url;
        String ext = "";
        // The extension is found by suffix in order mp4, gif, png, with jpg as the fallback; it is
        // later replaced with "jpg" to build the thumbnail name.
        if (this.category.getItem(position).name.endsWith("mp4")) {
            ext = "mp4";
        } else if (this.category.getItem(position).name.endsWith("gif")) {
            ext = "gif";
        } else if (this.category.getItem(position).name.endsWith("png")) {
            ext = "png";
        } else {
            ext = "jpg";
        }

        // Flagged items load their thumbnail through the premium key path and show the download
        // button; unflagged items hide it.
        if (this.category.getItem(position).flagged) {
            url = MediaUtils.getPremiumKeyPath(this.category.getItem(position).name.replace(ext, "jpg"), prefs);
            wallpaperHolder.downloadLayout.setVisibility(View.VISIBLE);
        } else {
            // Every occurrence of the extension becomes "jpg"; for "forest/sea.png" this gives
            // "forest/sea.jpg", and the next step makes it "forest/" + "seal.jpg". With no "/" the
            // whole name counts as the file part.
            String baseUrl = this.category.getItem(position).name.replace(ext, "jpg");
            // Free thumbnails are stored under the file name with an "l" before the extension
            url = new StringBuilder().append(baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1)).append(baseUrl.substring(baseUrl.lastIndexOf("/") + 1).replace(".", "l.")).toString();
            wallpaperHolder.downloadLayout.setVisibility(View.GONE);
        }
        int index = new Random().nextInt(placeholderResIds.length);
        // Thumbnails are cached on disk, scaled to the tile size (a third of the width by two
        // thirds), fitted with fitCenter, and given the random placeholder.
        RequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).apply(new RequestOptions().override(MediaUtils.defaultIndex / 3, (MediaUtils.defaultIndex / 3) * 2));
        RequestOptions options2 = options.fitCenter();
        RequestOptions placeholderOptions = options2.placeholder(placeholderResIds[index]);
        Glide.with(this.context).load(url).apply(placeholderOptions).into(wallpaperHolder.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the adapter's context, which its listeners use to start activities and
        // show toasts; all of its listeners are attached in its constructor.
        return new WallpaperHolder(LayoutInflater.from(this.context).inflate(2131624267, parent, false), this.context);
    }
}
