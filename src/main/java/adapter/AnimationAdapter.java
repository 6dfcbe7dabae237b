/*
 * Feeds a RecyclerView of animation packs, binding each row's thumbnail, selection mark and
 * progress bar and attaching an AnimationClickListener to handle the tap. The adapter does not
 * keep which row is selected. Each bind works it out again by comparing the item's download file
 * name with the path stored under "animation_path_tmp" in shared preferences. So a listener that
 * saves a new path and then calls notifyDataSetChanged moves the mark. Row 0 always shows the
 * no-selection icon.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import model.AnimationItem2;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.PrefsHelper;
import app.helpers.KeyboardStorage;

public class AnimationAdapter extends RecyclerView.Adapter {

    /**
     * These fields are public because AnimationClickListener reads the context, items, editor and
     * cacheDir straight from the adapter, and it casts the context to TAppDiyActivity.
     */
    public Context context;
    public ArrayList<AnimationItem2> items;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public File cacheDir;

    /**
     * Placeholder drawables shown while a thumbnail loads; one is picked at random on every bind.
     */
    public int[] effectIds = {R.drawable.image_effect_1, R.drawable.image_effect_2, R.drawable.image_effect_3, R.drawable.image_effect_4, R.drawable.image_effect_5, R.drawable.image_effect_6};

    public AnimationAdapter(Context context, ArrayList<AnimationItem2> items) {
        this.context = context;
        this.items = items;
        this.prefs = PrefsHelper.getPrefs(context);
        this.prefsEditor = prefs.edit();
        // Folder that archives are downloaded to and extracted in, with a trailing slash added
        // here.
        cacheDir = new File(KeyboardStorage.getAnimationsPath() + "/");
    }


    @Override
    public AnimationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = com.google.android.material.datepicker.LayoutInflateHelper
                .inflate(parent, R.layout.item_animation2, parent, false);
        AnimationViewHolder holder = new AnimationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        AnimationViewHolder holder = (AnimationViewHolder) rawHolder;
        String urlFileName = "";
        String pathName = "";
        try {
            // Takes the last segment with its slash, e.g. ".../rain.zip" gives "/rain.zip"; a URL
            // with no '/' makes substring(-1) throw and leaves the empty string.
            urlFileName = items.get(position).downloadUrl.substring(items.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception ignored) {
        }
        try {
            // The stored path is the extracted folder with no extension, e.g. ".../rain", so its
            // last segment plus ".zip" gives "/rain.zip" and matches the URL name. An empty
            // preference throws here and leaves pathName empty.
            pathName = (prefs.getString("animation_path_tmp", "").substring(prefs.getString("animation_path_tmp", "").lastIndexOf('/')) + ".zip");
        } catch (Exception ignored) {
        }

        // If both strings stayed empty they compare equal, and the mark is shown.
        if (urlFileName.equals(pathName)) holder.selectedMark.setVisibility(View.VISIBLE);
        else holder.selectedMark.setVisibility(View.GONE);
        // nextInt excludes its bound, so with six drawables the index falls in 0 to 5.
        int ran = new Random().nextInt(effectIds.length);
        // Row 0 is the no-selection choice and never downloads, so its progress bar is hidden.
        if (position == 0){
            ((RequestBuilder) Glide
                    .with(context)
                    .load(R.drawable.ic_no_selection_icon)
                    .placeholder(effectIds[ran]))
                    .into(holder.thumbnail);
            holder.progressBar.setVisibility(View.GONE);
        }
        else {
            ((RequestBuilder) Glide
                    .with(context)
                    .load(items.get(position).thumbnailUrl)
                    .placeholder(effectIds[ran]))
                    .into(holder.thumbnail); //set thumbnail
        }
        // The listener captures this position and holder, so it acts on the row as bound now.
        holder.thumbnail.setOnClickListener(new AnimationClickListener(this, position, holder));
    }

    @Override

    public int getItemCount() {
        return items.size();
    }

    public class AnimationViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedMark;
        public final CircleProgressBar progressBar;

        public AnimationViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_animation_thumbnail);
            selectedMark = (ImageView) itemView.findViewById(R.id.animation_selected_mark);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.item_animation_progress_bar);
        }
    }
}
