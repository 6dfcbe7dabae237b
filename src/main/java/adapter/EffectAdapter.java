/*
 * Feeds a RecyclerView of effect packs, binding each row's thumbnail, selection mark and progress
 * bar and attaching an EffectClickListener to every row. Selection works by index: the row whose
 * position equals the int preference "effect_pos_tmp" gets the mark. With nothing stored, that
 * preference defaults to 0, so the no-selection row 0 is marked. The context, items, prefs, editor
 * and cacheDir are public fields, and each listener receives this adapter.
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

import model.EffectItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import app.helpers.PrefsHelper;
import app.helpers.KeyboardStorage;

public class EffectAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<EffectItem> items;
    public TAppDiyActivity.ActionCallback activityCallback;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public File cacheDir;

    /**
     * Placeholder drawables, one chosen at random for every bind while the thumbnail loads.
     */
    public int[] effectIds = {R.drawable.image_effect_1, R.drawable.image_effect_2, R.drawable.image_effect_3, R.drawable.image_effect_4, R.drawable.image_effect_5, R.drawable.image_effect_6};

    public EffectAdapter(Context context, ArrayList<EffectItem> items, TAppDiyActivity.ActionCallback activityCallback) {
        this.context = context;
        this.items = items;
        this.prefs = PrefsHelper.getPrefs(context);
        this.prefsEditor = prefs.edit();
        // Effect packs folder, with a trailing slash added here.
        cacheDir = new File(KeyboardStorage.getEffectPackPath() + "/");
        this.activityCallback = activityCallback;
    }


    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = com.google.android.material.datepicker.LayoutInflateHelper
                .inflate(parent, R.layout.item_effect, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        EffectViewHolder holder = (EffectViewHolder) rawHolder;
        // Read on every bind, so storing a new index and calling notifyDataSetChanged moves the
        // mark; e.g. a stored 3 marks only row 3.
        if (position == prefs.getInt("effect_pos_tmp", 0))
            holder.selectedMark.setVisibility(View.VISIBLE);
        else holder.selectedMark.setVisibility(View.GONE);
        // nextInt excludes its bound, so with six drawables the index falls in 0 to 5.
        int ran = new Random().nextInt(effectIds.length);
        // Row 0 is the no-selection choice, shown with a fixed icon and with its progress bar
        // hidden.
        if (position == 0) {
            ((RequestBuilder) Glide
                    .with(context)
                    .load(R.drawable.ic_no_selection_icon)
                    .placeholder(effectIds[ran]))
                    .into(holder.thumbnail);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            ((RequestBuilder) Glide
                    .with(context)
                    .load(items.get(position).thumbnailUrl)
                    .placeholder(effectIds[ran]))
                    .into(holder.thumbnail); //set thumbnail
        }
        // A new listener is created on each bind, tied to this position and holder.
        holder.thumbnail.setOnClickListener(new EffectClickListener(this, position, holder));
    }

    @Override

    public int getItemCount() {
        return items.size();
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedMark;
        public final CircleProgressBar progressBar;

        public EffectViewHolder(View itemView) {
            super(itemView);
            // The item_effect layout uses the same view ids as the animation rows.
            thumbnail = (ImageView) itemView.findViewById(R.id.item_animation_thumbnail);
            selectedMark = (ImageView) itemView.findViewById(R.id.animation_selected_mark);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.item_animation_progress_bar);
        }
    }
}
