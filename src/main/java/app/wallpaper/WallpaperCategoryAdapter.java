/*
 * Shows wallpaper categories in a grid and opens the matching screen for a tapped category.
 * Binding chooses a thumbnail path for each row, preferring a local file for the first two rows.
 * It also stores the row's position and category on the holder, which the holder's click listener
 * reads once storage write permission is granted. The constructor writes the screen width into
 * MediaUtils.defaultIndex, and every holder created afterwards reads it to size its container.
 */
package app.wallpaper;

import android.Manifest;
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

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPCategory;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppParallaxWallActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppWallPGalleryActivity;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class WallpaperCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Placeholders shown while a thumbnail loads. One is picked at random for each load.
     */
    public static int[] placeholderIds = {
            R.drawable.place_holder_1,
            R.drawable.place_holder_2,
            R.drawable.place_holder_3,
            R.drawable.place_holder_4
    };
    public final Context context;
    public List<TAppWallPCategory> categories;
    public SharedPreferences prefs;

    public WallpaperCategoryAdapter(Context context, List<TAppWallPCategory> categories, SharedPreferences prefs) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not change the rows.
        this.categories = new ArrayList<>(categories);
        this.prefs = prefs;
        // This must run before any holder is created, since holders size themselves from this
        // value.
        MediaUtils.defaultIndex = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        try {
            TAppWallPCategory category = categories.get(position);
            // The click handler reads these values. They are set before the thumbnail lookup, so
            // the holder never keeps the values from its previous row.
            viewHolder.position = position;
            viewHolder.category = category;

            String thumbPath;
            // Rows 0 and 1 first look for a file at the WallaperDataPath preference plus the file
            // name, and use it if it is there.
            if (position == 0 || position == 1) {
                File f = new File(prefs.getString("WallaperDataPath", null) + category.fileName);
                if (f.exists()) {
                    thumbPath = prefs.getString("WallaperDataPath", null) + category.fileName;
                } else if (category.fileName.endsWith(".gif") || category.fileName.endsWith(".jpg") || category.fileName.endsWith(".jpeg") || category.fileName.endsWith(".png")) {
                    thumbPath = MediaUtils.getPremiumPath(category.fileName, prefs);
                } else {
                    thumbPath = MediaUtils.getPremiumKeyPath(category.fileName, prefs);
                }
            } else if (category.fileName.endsWith(".gif") || category.fileName.endsWith(".jpg") || category.fileName.endsWith(".jpeg") || category.fileName.endsWith(".png")) {
                thumbPath = MediaUtils.getPremiumPath(category.fileName, prefs);
            } else {
                thumbPath = MediaUtils.getPremiumKeyPath(category.fileName, prefs);
            }

            viewHolder.loadThumbnail(thumbPath);
        } catch (Exception e) {
            // a row that fails to bind is left as it is
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_wallpaper_category, parent, false);
        return new WallpaperViewHolder(view, context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView = null;
        /**
         * Set from the constructor's context. Both the Glide load and the click listener use it.
         */
        public BaseActivity host = null;
        public RelativeLayout container;
        public TAppWallPCategory category;
        /**
         * Position and category of the row last bound, both read by the click listener.
         */
        public int position;

        public void loadThumbnail(String thumbPath) {
            // The index runs from 0 to placeholderIds.length - 1. With four ids, that is 0 to 3.
            int id = new Random().nextInt(placeholderIds.length);
            Glide.with(host)
                    .asBitmap()
                    .load(thumbPath)
                    .apply(RequestOptions.placeholderOf(placeholderIds[id]))
                    .into(imageView);
        }

        public WallpaperViewHolder(View v, Context context) {
            super(v);

            try {
                imageView = (ImageView) v.findViewById(R.id.imageView);
                container = v.findViewById(R.id.catContainer);
                host = (BaseActivity) context;

                v.setOnClickListener(new CategoryClickListener());
                // The size comes from half the screen width. With a 1080 px width the container is
                // 540 wide and 540 - 86 = 454 high.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MediaUtils.defaultIndex / 2, MediaUtils.defaultIndex / 2 - 86);
                container.setLayoutParams(lp);
            } catch (Exception e) {
                // setup failures leave the row without a click handler or sizing
            }
        }

        public class CategoryClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Permission is asked on every tap. Only onGranted opens a screen, so a refusal
                // leaves the user on this list.
                PermissionHelper.requestPermissions(0, host, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onPermissionResult(boolean arg) {
                        // Do Nothing
                    }

                    @Override
                    public void onGranted() {
                        final Intent target;
                        // DWALL categories open the parallax wallpaper screen, and every other
                        // type opens the gallery.
                        if (category.type == TAppWallPCategory.CategoryType.DWALL) {
                            target = new Intent(host, TAppParallaxWallActivity.class);
                        } else {
                            target = new Intent(host, TAppWallPGalleryActivity.class);
                        }
                        // The target screen receives the row position as CAT_INDEX, taken from the
                        // last bind.
                        target.putExtra("CAT_INDEX", position);
                        target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        host.startActivity(target);
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }
}
