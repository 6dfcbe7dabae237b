/*
 * Lists wallpaper folders by name and opens the display activity for the folder that is tapped.
 * Each tile's thumbnail is the "thumb.jpg" file inside that folder, under the path stored in
 * "GfxWallpaperDataPath". onBindViewHolder stores the adapter position as the tile's tag, and
 * onClick reads it back to find the folder name. The name is saved under "wallPfolder" before
 * TAppDisplayParallaxWallActivity is started. fileNames starts empty and has to be filled from
 * outside.
 */
package wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

import app.helpers.PrefsHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppDisplayParallaxWallActivity;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Placeholder drawable IDs; one is chosen at random for each bind.
     */
    public static int[] placeholderResIds = {2131232042, 2131232043, 2131232044, 2131232045};
    public Context context;
    public ArrayList<String> fileNames = new ArrayList<>();
    public SharedPreferences prefs;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderHolder wallpaperHolder = (FolderHolder) holder;
        int index = new Random().nextInt(placeholderResIds.length);

        // The thumbnail path is the data path, the folder name and "/thumb.jpg", for example
        // "/data/wall" + "/" + "forest" + "/thumb.jpg".
        Glide.with(context).load(prefs.getString("GfxWallpaperDataPath", null) + "/" + fileNames.get(position) + "/thumb.jpg")
                .apply(RequestOptions.placeholderOf(placeholderResIds[index])).into(wallpaperHolder.thumbnail);
        // The position stored here is what onClick parses to pick the folder.
        wallpaperHolder.layout.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public FolderAdapter(Context context, SharedPreferences preferences) {
        this.context = context;
        this.prefs = preferences;

    }

    @Override
    public int getItemCount() {
        return fileNames.size();
    }

    @Override
    public void onClick(View view) {
        // Only tile layouts have this adapter as their listener, so only their ID is handled.
        if (view.getId() == 2131427976) {
            int intValue = Integer.parseInt(new StringBuilder().append(view.getTag()).toString());
            // The name is written with apply(), which updates the in-memory preferences at once,
            // and is written before the activity is started.
            PrefsHelper.getPreferences(context).edit().putString("wallPfolder", fileNames.get(intValue)).apply();
            context.startActivity(new Intent(context, TAppDisplayParallaxWallActivity.class));

        }
    }

    /**
     * The fields are filled by onCreateViewHolder after construction.
     */
    public static class FolderHolder
            extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView thumbnail;

        public FolderHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(2131624298, viewGroup, false);
        FolderHolder wallpaperHolder = new FolderHolder(inflate);
        wallpaperHolder.layout = (RelativeLayout) inflate.findViewById(2131427976);
        // Width is a third of the screen and height is double that; for a 1080-pixel screen the
        // tile is 360 by 720.
        wallpaperHolder.layout.setLayoutParams(new RelativeLayout.LayoutParams(MediaUtils.getScreenWidth() / 3, (MediaUtils.getScreenWidth() / 3) * 2));
        wallpaperHolder.layout.setOnClickListener(this);
        wallpaperHolder.thumbnail = (ImageView) inflate.findViewById(2131428158);
        RelativeLayout layout = (RelativeLayout) inflate.findViewById(2131428159);
        return wallpaperHolder;
    }
}
