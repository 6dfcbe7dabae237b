/*
 * Binds the effect list to grid rows and holds the state its click listeners share: the
 * preferences with a single editor, the host activity and the folder effects are unpacked into.
 * Each bind marks the row whose index equals the saved effect_pos and loads a thumbnail behind a
 * randomly chosen placeholder. It also attaches a new EffectClickListener carrying that row's
 * index and holder. showInterstitialAd picks which interstitial to show from the EffectFull
 * preference.
 */
package app.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import model.EffectItem;
import app.helpers.PrefsHelper;
import app.helpers.KeyboardStorage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.effectsapp.TAppEffectListActivity;

public class EffectListAdapter extends RecyclerView.Adapter {
    public final SharedPreferences prefs;
    /**
     * Created once here, this editor is used for every write made by this adapter and by each
     * listener it creates.
     */
    public final SharedPreferences.Editor editor;
    public TAppEffectListActivity activity;
    public ArrayList<EffectItem> effects;
    public File folder;
    /**
     * Placeholder resource ids. One is picked at random on each bind.
     */
    public int[] list = {2131231078, 2131231079, 2131231080, 2131231081, 2131231082, 2131231083};

    public EffectListAdapter(TAppEffectListActivity activity, ArrayList<EffectItem> effects) {
        this.activity = activity;
        this.effects = effects;

        prefs = activity.getSharedPreferences(PrefsHelper.getPreferenceName(activity), Context.MODE_PRIVATE);
        editor = prefs.edit();

        String path = KeyboardStorage.getEffectPackPath();
        // Effects are unpacked under this folder. It is created on demand by the click listener,
        // not here.
        folder = new File(path + "/");
    }

    public static void showInterstitialAd(EffectListAdapter adapter) {
        // EffectFull chooses the ad: admob, adx, or ad-adx, which alternates between the two. Any
        // other value, including the default none, shows nothing.
        if (adapter.prefs.getString("EffectFull", "none").equals("admob")) {
            AdManager.getInstance(adapter.activity).showAdmobInterstitial(adapter.activity);
        } else if (adapter.prefs.getString("EffectFull", "none").equals("adx")) {
            AdManager.getInstance(adapter.activity).showAdxInterstitial(adapter.activity);
        } else if (adapter.prefs.getString("EffectFull", "none").equals("ad-adx")) {
            // EffectFullAds1 defaults to true, so the first ad-adx call shows the Admob
            // interstitial and stores false. The next call shows Adx and stores true, and so on.
            if (adapter.prefs.getBoolean("EffectFullAds1", true)) {
                adapter.editor.putBoolean("EffectFullAds1", false);
                AdManager.getInstance(adapter.activity).showAdmobInterstitial(adapter.activity);
            } else {
                adapter.editor.putBoolean("EffectFullAds1", true);
                AdManager.getInstance(adapter.activity).showAdxInterstitial(adapter.activity);
            }

            adapter.editor.commit();
            adapter.editor.apply();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        EffectViewHolder effectViewHolder = (EffectViewHolder) holder;

        // With nothing saved, the default 0 marks row 0, the off entry.
        if (position == prefs.getInt("effect_pos", 0)) {
            effectViewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            effectViewHolder.badge.setVisibility(View.GONE);
        }


        Random generator = new Random();
        // The index runs from 0 to list.length - 1. With six ids, that is 0 to 5.
        int id = generator.nextInt(list.length);
        RequestManager requestManager = Glide.with(activity);
        // Row 0 always shows the off image and hides its progress bar. Other rows load the
        // effect's thumbnailUrl.
        if (position == 0) {
            requestManager.load(R.drawable.off_effect).placeholder(list[id]).into(effectViewHolder.thumbnail);
            effectViewHolder.progressBar.setVisibility(View.GONE);
        } else {
            requestManager.load(effects.get(position).thumbnailUrl).placeholder(list[id]).into(effectViewHolder.thumbnail);
        }

        // A fresh listener is attached on every bind, so it carries the position and holder of the
        // current binding.
        effectViewHolder.thumbnail.setOnClickListener(new EffectClickListener(EffectListAdapter.this, position, effectViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_effect, parent, false));
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, badge;
        public final CircleProgressBar progressBar;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            badge = itemView.findViewById(R.id.ItemImageTag);
            progressBar = itemView.findViewById(R.id.item_progress_bar);
        }
    }
}
