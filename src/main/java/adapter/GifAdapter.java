/*
 * Shows downloadable animated GIF backgrounds as a grid of fixed-size tiles. Each tile loads its
 * images from the server base URL saved in preferences and shows a check mark when its name
 * matches the stored temporary GIF name. Tapping a tile hands off to GifClickListener, which reads
 * this adapter's prefs, activity, gif list and host. That listener calls showAds after a download,
 * and showAds picks an interstitial network from a preference, alternating between two networks in
 * one mode.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.ads.AdManager;
import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import app.diy.theme.PreferenceHelper;
import model.GifBackgroundItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

public class GifAdapter extends RecyclerView.Adapter {

    public RelativeLayout.LayoutParams itemParams;
    /**
     * Reassigned on every bind, so it holds the item bound most recently, not the one the user
     * selected.
     */
    public GifBackgroundItem current = null;
    public TAppDiyActivity.DismissListener host;
    public Activity activity;
    public ArrayList<GifBackgroundItem> gifs;
    public int[] gifIcons = new int[]{R.drawable.gif_background_1, R.drawable.gif_background_2, R.drawable.gif_background_3, R.drawable.gif_background_4};
    public File bgDir;
    public String bgBitmapPath;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public GifAdapter(final Activity activity, ArrayList<GifBackgroundItem> items, final TAppDiyActivity.DismissListener host) {
        // Any exception in the constructor is swallowed, and the fields not yet assigned stay
        // null.
        try {
            this.activity = activity;
            this.gifs = items;
            prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            this.host = host;
            final int screenWidth = PreferenceHelper.getIntOrDefault(this.activity, "screenWidth", 720);
            // Tiles are half the screen width wide and a quarter of it tall; with the default
            // width of 720 that is 360 by 180 pixels.
            this.itemParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 4);
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        GifViewHolder gH = (GifViewHolder) holder;
        current = gifs.get(position);
        // Makes sure the keyboard storage folder exists before any download into it; mkdir creates
        // only the last path level.
        if (!new File(KeyboardStorage.getMainPath()).exists()) {
            new File(KeyboardStorage.getMainPath()).mkdir();
        }

        int logoIndex = new Random().nextInt(gifIcons.length);

        // Both loads target the same view with the same random placeholder, which also serves as
        // the error image; in Glide the later request into a view replaces the earlier one, so the
        // small preview is what stays.
        Glide.with(activity).load(prefs.getString("BASE_URL", "") + current.thumbnailPath).placeholder(gifIcons[logoIndex]).error(gifIcons[logoIndex]).into(gH.thumb);
        com.guardanis.imageloader.c_2.a(gH.thumb);
        Glide.with(activity).load(prefs.getString("BASE_URL", "") + current.smallPreview).placeholder(gifIcons[logoIndex]).error(gifIcons[logoIndex]).into(gH.thumb);

        // String.matches treats the item's name as a regular expression that must match the whole
        // stored name; for a name without regex characters this is plain equality.
        // GifClickListener writes that stored name when a tile is picked.
        gH.check.setVisibility(prefs.getString("gif_name_tmp", "").matches(gifs.get(position).name) ? View.VISIBLE : View.GONE);
        gH.thumb.setOnClickListener(new GifClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GifViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.grid_item_gifbg, parent, false));
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }

    public class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView check;

        public GifViewHolder(View v) {
            super(v);
            thumb = (ImageView) v.findViewById(R.id.imageThumb);
            ImageView imageShadow = (ImageView) v.findViewById(R.id.imageShadow);
            check = (ImageView) v.findViewById(R.id.imageSelected);
            RelativeLayout relativeParent = (RelativeLayout) v.findViewById(R.id.relativeParent);

            // Every holder gets the same LayoutParams instance, so all tiles share the size
            // computed in the constructor.
            relativeParent.setLayoutParams(itemParams);
        }
    }

    /**
     * "admob" and "adx" each always show their own network. "ad-adx" alternates using the
     * AnimatedBgFullAds1 flag: it starts with true, so the first call shows AdMob and stores
     * false, the next shows Adx and stores true. Any other value, including the default "none",
     * shows nothing.
     */
    public static void showAds(GifAdapter adapter) {
        if (adapter.prefs.getString("AnimatedBgFull", "none").equals("admob")) {
            AdManager.getInstance(adapter.activity).showAdmob(adapter.activity);
        } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("adx")) {
            AdManager.getInstance(adapter.activity).showAdx(adapter.activity);
        } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("ad-adx")) {
            if (adapter.prefs.getBoolean("AnimatedBgFullAds1", true)) {
                adapter.prefsEditor.putBoolean("AnimatedBgFullAds1", false);
                AdManager.getInstance(adapter.activity).showAdmob(adapter.activity);
            } else {
                adapter.prefsEditor.putBoolean("AnimatedBgFullAds1", true);
                AdManager.getInstance(adapter.activity).showAdx(adapter.activity);
            }
            adapter.prefsEditor.commit();
            adapter.prefsEditor.apply();
        }
    }
}
