/*
 * Shows downloadable wallpaper entries as a grid of thumbnails and starts a download when a tile
 * is tapped. onCreateViewHolder sizes each tile and registers the adapter itself as the tile's
 * click listener. onBindViewHolder loads the thumbnail and stores the adapter position as the
 * tile's tag, which onClick reads back to find the entry. onClick hands the download to the
 * hosting activity, so the context must be a TAppDownloadParallaxWallActivity. The constructor
 * leaves items empty, so it has to be filled from outside before any rows appear.
 */
package wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.helpers.AppUtils;
import app.wallpaper.WallpaperEntry;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPCategory;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppDownloadParallaxWallActivity;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Placeholder drawable IDs shown while a thumbnail loads; each bind picks one at random, so
     * tiles still loading do not all look the same.
     */
    public static int[] placeholderResIds = {2131232042, 2131232043, 2131232044, 2131232045};
    public Context context;
    public ArrayList<WallpaperEntry> items = new ArrayList<>();
    public SharedPreferences prefs;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadHolder wallpaperHolder = (DownloadHolder) holder;
        // The bound is the array length, so the index is between 0 and 3 for the four IDs.
        int index = new Random().nextInt(placeholderResIds.length);

        // Every "zip" in the entry name becomes "jpg", so "sky.zip" turns into "sky.jpg", and that
        // name is resolved to a URL through the preferences.
        String url = MediaUtils.getPremiumKeyPath(items.get(position).name.replace("zip", "jpg"), prefs);
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholderResIds[index])).into(wallpaperHolder.thumbnail);
        // onClick uses this tag to find the entry, so the tag has to hold the position from the
        // most recent bind.
        wallpaperHolder.layout.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public DownloadAdapter(Context context, SharedPreferences preferences, TAppWallPCategory category) {
        this.context = context;
        this.prefs = preferences;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // Only the tile layout has this adapter as its listener, and only that ID is handled.
        if (view.getId() == 2131427976) {
            // The tag is turned into a string and parsed back into the int position stored by
            // onBindViewHolder.
            int intValue = Integer.parseInt(new StringBuilder().append(view.getTag()).toString());
            String name = items.get(intValue).name;
            // The source path is the "mydata2" preference, then "PREMIUM/", then the entry name;
            // an unset preference adds nothing before "PREMIUM/".
            String imagePath = this.prefs.getString("mydata2", "") + "PREMIUM/" + name;
            TAppDownloadParallaxWallActivity folderActivity = (TAppDownloadParallaxWallActivity) this.context;
            String fileName = items.get(intValue).name;
            AppUtils.setupStoragePaths(folderActivity.getApplicationContext(), folderActivity.prefs);
            // The extraction directory is read after AppUtils.setupStoragePaths has run and gets a
            // trailing slash so a file name can be appended directly.
            folderActivity.extractDir = folderActivity.prefs.getString("GfxWallpaperDataPath", null) + "/";
            File extractDir = new File(folderActivity.extractDir);
            if (!extractDir.exists()) {
                extractDir.mkdirs();
            }
            // The zip target is the directory plus the entry name, for example ".../wall/" +
            // "sky.zip".
            folderActivity.zipPath = new StringBuilder().append(folderActivity.extractDir).append(fileName).toString();
            // DownloadTask is an inner class of the activity, so it is created through that
            // instance; the downloading flag is set once the task has been started.
            folderActivity.new DownloadTask(imagePath).execute(new String[0]);
            folderActivity.downloading = true;
        }
    }

    /**
     * The layout and thumbnail fields are filled by onCreateViewHolder, not by this constructor.
     */
    public static class DownloadHolder
            extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView thumbnail;

        public DownloadHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(2131624298, viewGroup, false);
        DownloadHolder wallpaperHolder = new DownloadHolder(inflate);
        wallpaperHolder.layout = (RelativeLayout) inflate.findViewById(2131427976);
        // Tiles are one third of the screen width wide and twice that tall; a 1080-pixel screen
        // gives 360 by 720.
        wallpaperHolder.layout.setLayoutParams(new RelativeLayout.LayoutParams(MediaUtils.getScreenWidth() / 3, (MediaUtils.getScreenWidth() / 3) * 2));
        wallpaperHolder.layout.setOnClickListener(this);
        wallpaperHolder.thumbnail = (ImageView) inflate.findViewById(2131428158);
        ((RelativeLayout) inflate.findViewById(2131428159)).setVisibility(View.VISIBLE);
        return wallpaperHolder;
    }
}
