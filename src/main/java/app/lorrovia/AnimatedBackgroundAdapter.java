/*
 * Backs a grid of animated backgrounds: each bound cell loads preview images from the BASE_URL
 * preference plus the item's paths, shows an overlay and animation until the item is marked
 * downloaded, and gets an AnimatedClickListener for its position. The constructor must run before
 * any holder is built, because every AnimatedViewHolder applies the one layoutParams object it
 * sizes. The downloading flag, prefs and editor are shared with the click listeners, which set the
 * flag during a download and call showAd when it ends.
 */
package app.lorrovia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.diy.theme.PreferenceHelper;
import app.helpers.KeyboardStorage;
import model.GifBackgroundItem;
import app.helpers.PrefsHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppGifBackgroundsActivity;

public class AnimatedBackgroundAdapter extends RecyclerView.Adapter {
    public  TAppGifBackgroundsActivity activity;
    public  ArrayList<GifBackgroundItem> items ;
    public GifBackgroundItem selected = null;
    public  SharedPreferences prefs;
    public  SharedPreferences.Editor editor;
    /**
     * Passed to Glide as both placeholder and error image for a cell.
     */
    public int [] placeholderIds ={2131231286,2131231287,2131231288,2131231289};
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * One flag serves every cell, so only one tracked download runs at a time.
     */
    public boolean downloading=false;


    /**
     * Chooses the interstitial from the "AnimatedBgFull" preference: "admob" and "adx" each show
     * their own network, "ad-adx" alternates, and any other value, including the default "none",
     * shows nothing.
     */
    public static void showAd(final AnimatedBackgroundAdapter adapter) {
        String strFullAds = adapter.prefs.getString("AnimatedBgFull","none");
        if( strFullAds.equals("admob")) {
            AdManager.getInstance(adapter.activity).showAdmobInterstitial(adapter.activity);
        } else if( strFullAds.equals("adx")) {
            AdManager.getInstance(adapter.activity).showAdxInterstitial(adapter.activity);
        } else if( strFullAds.equals("ad-adx")) {
            // The stored boolean defaults to true, so the first call shows Admob and stores false,
            // the next shows Adx and stores true, and so on.
            if (adapter.prefs.getBoolean("AnimatedBgFullAds1", true)) {
                adapter.editor.putBoolean("AnimatedBgFullAds1", false);
                AdManager.getInstance(adapter.activity).showAdmobInterstitial(adapter.activity);
            } else {
                adapter.editor.putBoolean("AnimatedBgFullAds1", true);
                AdManager.getInstance(adapter.activity).showAdxInterstitial(adapter.activity);
            }
            adapter.editor.commit();
            adapter.editor.apply();
        }
    }


    public AnimatedBackgroundAdapter(TAppGifBackgroundsActivity activity, ArrayList<GifBackgroundItem> lorroViaItems) {

        try {
            this.activity = activity;
            items = lorroViaItems;
            prefs = activity.getSharedPreferences(PrefsHelper.getPreferencesName(activity),Context.MODE_PRIVATE);
            editor = prefs.edit();
            // Cells are half the stored screen width wide and a third of it tall; the default 720
            // gives 360 by 240 pixels.
            final int padding= PreferenceHelper.getIntOrDefault(this.activity, "screenWidth", 720);
            layoutParams = new RelativeLayout.LayoutParams(padding/2,padding/3);

            if (!new File(KeyboardStorage.getMainPath()).exists()) {
                new File(KeyboardStorage.getMainPath()).mkdir();
            }


            downloading = false;
        }
        catch (Exception ex ){

        }
    }

    public class AnimatedViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView image;
        public LottieAnimationView animation;
        public RelativeLayout layout;
        public CircleProgressBar progress;

        public AnimatedViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131429259);
            layout = itemView.findViewById(2131428384);
            image = itemView.findViewById(2131428015);
            animation = itemView.findViewById(2131427482);
            progress = itemView.findViewById(2131428709);
            layout.setLayoutParams(layoutParams);
        }
    }


    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        final AnimatedViewHolder maHolder = (AnimatedViewHolder) holder;
        // Overwritten on every bind, so it holds the item bound last, not the one tapped.
        selected = items.get(position);
       // Draws an index from 0 to length minus 1; with four ids that is 0, 1, 2 or 3.
       int item = new Random().nextInt(placeholderIds.length);

        RequestManager imagesLoader = Glide.with(activity);
        ((RequestBuilder) ((RequestBuilder) imagesLoader.load(prefs.getString("BASE_URL", "") + selected.thumbnailPath).placeholder(placeholderIds[item])).error(placeholderIds[item])).into(maHolder.image);
        com.guardanis.imageloader.c_2.a(maHolder.image);

        ((RequestBuilder) ((RequestBuilder) imagesLoader.load(prefs.getString("BASE_URL", "") + selected.smallPreview).placeholder(placeholderIds[item])).error(placeholderIds[item])).into(maHolder.image);


        // The flag is set by the click listener when a download completes; both branches set both
        // views because holders are reused across items in either state.
        if (items.get(position).downloaded) {
            maHolder.container.setVisibility(View.GONE);
            maHolder.animation.setVisibility(View.GONE);
        } else {
            maHolder.animation.setVisibility(View.VISIBLE);
            maHolder.container.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind and captures this position, which later indexes
        // items when the tap is handled.
        maHolder.image.setOnClickListener(new AnimatedClickListener(this, position, maHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnimatedViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, 2131624289, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
