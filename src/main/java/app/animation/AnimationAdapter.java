/*
 * Binds a list of animation items to grid cells and loads each thumbnail with Glide over a
 * randomly picked placeholder. A cell is marked as selected when its zip name matches the saved
 * "animation_path" preference. Each thumbnail gets an AnimationItemClickListener that does the
 * selecting or downloading, using this adapter's preferences editor and download directory.
 * showFullAd reads the "AnimationFull" preference to choose which ad method to call, alternating
 * between the two when the value is "ad-adx". Position 0 is special: it shows a fixed image and no
 * progress bar.
 */
package app.animation;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import app.helpers.KeyboardStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import model.AnimationItem2;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.animationapp.TAppAnimationListActivity;

public class AnimationAdapter extends RecyclerView.Adapter {

    /**
     * Placeholder images: onBindViewHolder picks one at random on each bind, so a rebound cell may
     * show a different placeholder while its thumbnail loads.
     */
    public int[] thumbResIds = {
            2131231078, 2131231079, 2131231080,
            2131231081, 2131231082, 2131231083
    };
    public TAppAnimationListActivity activity;
    public ArrayList<AnimationItem2> items;
    /**
     * Directory where downloaded zips are written and extracted; the click listener creates it if
     * it is missing.
     */
    public File downloadDir;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AnimationAdapter(TAppAnimationListActivity activity, ArrayList<AnimationItem2> items) {
        this.activity = activity;
        this.items = items;
        prefs = activity.getSharedPreferences(c1.a_2.b(activity), 0);
        // The editor is created once and reused by showFullAd and the click listener, so writes
        // from both go through this one instance.
        editor = prefs.edit();
        downloadDir = new File(KeyboardStorage.getAnimationsPath() + "/");
    }


    public static void showFullAd(AnimationAdapter adapter) {
        // Any value other than the three handled strings, including the default "none", shows no
        // ad.
        if (adapter.prefs.getString("AnimationFull", "none").equals("admob")) {
            AdManager.getInstance(adapter.activity).showAdmob(adapter.activity);
        } else if (adapter.prefs.getString("AnimationFull", "none").equals("adx")) {
            AdManager.getInstance(adapter.activity).showAdx(adapter.activity);
        } else if (adapter.prefs.getString("AnimationFull", "none").equals("ad-adx")) {
            // With "ad-adx" the stored flag flips on each call. Starting from the default true,
            // the first call shows showAdmob and stores false, the next shows showAdx and stores
            // true, and so on.
            if (adapter.prefs.getBoolean("AnimationFullAds1", true)) {
                adapter.editor.putBoolean("AnimationFullAds1", false);
                AdManager.getInstance(adapter.activity).showAdmob(adapter.activity);
            } else {
                adapter.editor.putBoolean("AnimationFullAds1", true);
                AdManager.getInstance(adapter.activity).showAdx(adapter.activity);
            }
            adapter.editor.commit();
            adapter.editor.apply();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AnimationViewHolder hold = (AnimationViewHolder) holder;
        String currentItemUrlUnzipCompare = "";
        try {
            // Keeps the URL from its last slash on, so ".../fire.zip" gives "/fire.zip". A null
            // URL, or one with no slash (where substring(-1) throws), leaves the empty string.
            currentItemUrlUnzipCompare = items.get(position).downloadUrl.substring(items.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception ignored) {
        }
        String savedAnimationPathUnzipCompare = "";
        try {
            String savedPath = prefs.getString("animation_path", "");
            // The saved value is a folder path with no extension, so ".zip" is appended to compare
            // it with the URL tail: "/anim/fire" becomes "/fire.zip". An empty saved path has no
            // slash, substring(-1) throws, and the compare value stays empty.
            savedAnimationPathUnzipCompare = savedPath.substring(savedPath.lastIndexOf('/')) + ".zip";
        } catch (Exception ignored) {
        }
        // When both lookups fail, both strings are empty and therefore equal, which also shows the
        // mark.
        if (currentItemUrlUnzipCompare.equals(savedAnimationPathUnzipCompare)) {
            hold.selectedMark.setVisibility(View.VISIBLE);
        } else {
            hold.selectedMark.setVisibility(View.GONE);
        }
        final int i = new Random().nextInt(thumbResIds.length);
        // Position 0 is the entry that the click listener handles by clearing the saved path. It
        // never downloads, so its progress bar is hidden.
        if (position == 0) {
            Glide.with(activity).load(2131231740)
                    .placeholder(thumbResIds[i])
                    .into(hold.thumb);
            hold.progressBar.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(items.get(position).thumbnailUrl)
                    .placeholder(thumbResIds[i])
                    .into(hold.thumb);
        }
        // A new listener on each bind captures this position and holder, so the click acts on the
        // current row.
        hold.thumb.setOnClickListener(new AnimationItemClickListener(this, position, hold));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnimationViewHolder(
                com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, 2131624301, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AnimationViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public ImageView selectedMark;
        public final CircleProgressBar progressBar;

        public AnimationViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.appcompat_spinner_app_theme);
            selectedMark = itemView.findViewById(R.id.appcompat_radiobutton_app_theme);
            progressBar = itemView.findViewById(R.id.appcompat_progressbar_app_theme);
        }
    }
}
