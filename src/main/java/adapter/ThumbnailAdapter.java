/*
 * Binds sparkle items to thumbnail cells in a RecyclerView, loading each image with Glide behind a
 * randomly chosen placeholder. A cell is marked as selected when the file name at the end of its
 * download URL matches the one in the saved sparkle_path_tmp preference. Position 0 loads a fixed
 * drawable resource instead of a URL and hides its progress bar. Taps go to SparkleClickListener,
 * which gets this adapter, the position and the holder.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.helpers.KeyboardStorage;
import model.AnimationItem2;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.PrefsHelper;

public class ThumbnailAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AnimationItem2> items;
    /**
     * One of these is picked at random on every bind, so a cell's placeholder can differ each time
     * it is rebound.
     */
    public int[] placeholderIds = {
            R.drawable.placeholder0,
            R.drawable.placeholder1,
            R.drawable.placeholder2,
            R.drawable.placeholder3,
            R.drawable.placeholder4,
            R.drawable.placeholder5
    };

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public File folder;

    public ThumbnailAdapter(Context context, ArrayList<AnimationItem2> items) {
        this.context = context;
        this.items = items;

        prefs = PrefsHelper.getPrefs(context);
        prefsEditor = prefs.edit();

        String path = KeyboardStorage.getSparklesPath();
        folder = new File(path + "/");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gif_thumbnail_icon_container, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder2, final int i) {
        final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) viewHolder2;

        // compare only the file names of the item and the selected sparkle
        String imgPath = "";
        try {
            // Keeps the text from the last slash on, so a URL ending in /sparkles/star.zip yields
            // /star.zip. With no slash, lastIndexOf returns -1, substring throws, and the catch
            // leaves the default.
            imgPath = items.get(i).downloadUrl.substring(items.get(i).downloadUrl.lastIndexOf('/'));
        } catch (Exception e) {

        }


        String standardPath = "";
        try {
            // The saved path is cut the same way, so items match on file name alone even when the
            // folders differ.
            standardPath = prefs.getString("sparkle_path_tmp", "").substring(prefs.getString("sparkle_path_tmp", "").lastIndexOf('/'));
        } catch (Exception e) {

        }

        // Holders are recycled, so the mark is set in both branches.
        if (imgPath.equals(standardPath))
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        else
            viewHolder.selectedMark.setVisibility(View.GONE);

        // nextInt(6) returns 0 to 5, always a valid index into the six placeholders.
        int rand = (new Random().nextInt(placeholderIds.length));

        if (i == 0) {
            Glide.with(context).load(2131231740).placeholder(placeholderIds[rand]).into(viewHolder.thumbnail);
            // Only position 0 hides the progress bar here; other cells leave it in whatever state
            // it already has.
            viewHolder.progressBar.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(items.get(i).thumbnailUrl).placeholder(placeholderIds[rand]).into(viewHolder.thumbnail);
        }

        // Setting a new listener on each bind replaces the old one, so a recycled holder never
        // reports a stale position.
        viewHolder.thumbnail.setOnClickListener(new SparkleClickListener(this, i, viewHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView selectedMark;
        public final CircleProgressBar progressBar;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            selectedMark = itemView.findViewById(R.id.selectedMark);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
