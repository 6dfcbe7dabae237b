/*
 * Fills a RecyclerView grid of GIF pack tiles from a GifItem list, where an item named "Ads"
 * becomes a native ad slot instead of a tile. Each real tile loads its URL through Glide, sets a
 * label chosen by PremiumManager, and gets click listeners built from the adapter and the bound
 * position. Which ad provider runs is read from string values in shared preferences; the "ad-adx"
 * mode alternates two providers by flipping a stored boolean. recordClick keeps a click counter in
 * preferences and calls showExtraFullAd on every Nth click, either at once or after a delay.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.diy.theme.PreferenceHelper;
import model.GifItem;
import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import premium.PremiumManager;

import picture.myphoto.keyboard.myphotokeyboard.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tenor.android.core.util.AbstractUIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class GifListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public PremiumManager premiumManager;
    public ArrayList<GifItem> items;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    /**
     * One of these is picked at random on each bind and used as both the placeholder and the error
     * image, so a tile never mixes two of them.
     */
    public int[] placeholderIds = {R.drawable.gif_place_holder0, R.drawable.gif_place_holder1, R.drawable.gif_place_holder2, R.drawable.gif_place_holder3};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_luncher_items, parent, false);
        return new GifViewHolder(view);
    }

    public long lastClickTime = 0;

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        GifViewHolder holder = (GifViewHolder) viewHolder;

        // Both kinds of row share one layout and holders are recycled, so each branch sets the
        // visibility of both containers rather than relying on the previous bind.
        if (!items.get(position).name.equals("Ads")) {

            holder.container.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.GONE);

            String path = KeyboardStorage.getGifPackPath();
            String gifName = items.get(position).name;
            String n_path = path + "/" + gifName;
            File gifDir = new File(n_path);
            if (gifDir.exists()) {
                items.remove(items.get(position).name);
            }

            int index = new Random().nextInt(placeholderIds.length);
            ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(items.get(position).url)
                    .placeholder(placeholderIds[index])).error(placeholderIds[index])).into(holder.thumbnail);

            // A free category shows its name upper-cased, for example "funny" gives "FUNNY "; any
            // other category shows "Premium " with the badge.
            if (premiumManager.shouldShowPremiumLabel()) {

                holder.premiumLayout.setVisibility(View.VISIBLE);
                if (PremiumManager.isFree(items.get(position).category)) {

                    holder.premiumBadge.setVisibility(View.GONE);
                    holder.titleView.setText(items.get(position).category.toUpperCase() + " ");

                } else {

                    holder.premiumBadge.setVisibility(View.VISIBLE);
                    holder.titleView.setText("Premium ");

                }
            } else {
                holder.premiumLayout.setVisibility(View.GONE);
            }

            // This runs after the show branch, so when both checks are true the label ends up
            // hidden.
            if (premiumManager.shouldHidePremiumLabel()) {
                holder.premiumLayout.setVisibility(View.GONE);
            }

            // The listeners capture the position at bind time, not the holder's current adapter
            // position.
            holder.thumbnail.setOnClickListener(new GifStickerClickListener(this, position));
            holder.container.setOnClickListener(new GifStickerDetailClickListener(this, position));

        } else {
            holder.container.setVisibility(View.GONE);
            holder.adContainer.setVisibility(View.VISIBLE);
            FrameLayout adAmt = holder.adContainer;

            // The "GifActNative" value picks the provider; the default "none" and any unrecognised
            // value fall through to the final branch.
            if (prefs.getString("GifActNative", "none").equals("admob")) {
                AdManager.getInstance(activity).showNativeAdmob(activity, adAmt, false);
            } else if (prefs.getString("GifActNative", "none").equals("adx")) {
                AdManager.getInstance(activity).showNativeAdx(activity, adAmt, false);
            } else if (prefs.getString("GifActNative", "none").equals("ad-adx")) {
                // The flag starts true, so the first ad row shows AdMob and stores false, the next
                // shows Adx and stores true, and so on across binds and restarts.
                if (prefs.getBoolean("GifActNativeAds", true)) {
                    prefsEditor.putBoolean("GifActNativeAds", false);
                    AdManager.getInstance(activity).showNativeAdmob(activity, adAmt, false);
                } else {
                    prefsEditor.putBoolean("GifActNativeAds", true);
                    AdManager.getInstance(activity).showNativeAdx(activity, adAmt, false);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else {
                // With no provider configured, the ad container goes to LayoutResetHelper and no
                // ad is loaded.
                LayoutResetHelper.resetLayout(adAmt, 0, 8);
            }
        }
    }

    /**
     * The item list is kept by reference, so getItemCount follows later changes to it; one editor
     * is created here and reused for every preference write.
     */
    public GifListAdapter(Activity activity, ArrayList<GifItem> items) {
        this.activity = activity;
        this.items = items;
        premiumManager = new PremiumManager(activity);
        prefs = PrefsHelper.getPrefs(this.activity);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, premiumBadge;
        public RelativeLayout container, premiumLayout;
        public TextView titleView;
        public FrameLayout adContainer;

        public GifViewHolder(final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.pack_thumb);
            container = itemView.findViewById(R.id.gifCon_holder);
            titleView = itemView.findViewById(R.id.name);
            premiumBadge = itemView.findViewById(R.id.premium_badge);
            premiumLayout = itemView.findViewById(R.id.premium_layout);
            adContainer = itemView.findViewById(R.id.gif_sticker_ads);

            // Each tile is half the stored screen width and 70 dp shorter than it; with the
            // default 720 the tile is 360 wide.
            int sWidth = PreferenceHelper.getIntOrDefault(activity, "screenWidth", 720);
            sWidth = sWidth / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sWidth, sWidth - AbstractUIUtils.dpToPx(activity, 70));
            container.setLayoutParams(params);
        }
    }

    /**
     * The counter is read before it is incremented, so the first click (count 0) qualifies; with
     * the default ClickCount of 2, the ad runs on counts 0, 2, 4 and so on.
     */
    public static void recordClick(GifListAdapter g) {
        int nowClickCount = (g.prefs.getInt("TotalClickCount", 0));
        int showAfterEach = g.prefs.getInt("ClickCount", 2);
        if ((nowClickCount % showAfterEach) == 0) {
            // The delayed path posts a DelayedActionRunner for this adapter 800 ms later, on a
            // Handler bound to the calling thread's Looper.
            if (g.prefs.getBoolean("withHandler", false)) {
                Handler handler11 = new Handler();
                handler11.postDelayed(new DelayedActionRunner(g), 800);
            } else {
                g.showExtraFullAd();
            }
        }
        picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.PrefsHelper.incrementInt(g.prefs, "TotalClickCount", 0, 1, g.prefsEditor, "TotalClickCount");
        g.prefsEditor.apply();
        g.prefsEditor.commit();
    }

    /**
     * Uses the same three-way choice as the native ads, read from "ExtraFullAds", with
     * "ExtraFullAds1" as the alternation flag; "none" or any other value shows nothing.
     */
    public final void showExtraFullAd() {
        if (prefs.getString("ExtraFullAds", "none").equals("admob")) {
            AdManager.getInstance(activity).showFullAdmob(activity);
        } else if (prefs.getString("ExtraFullAds", "none").equals("adx")) {
            AdManager.getInstance(activity).showFullAdx(activity);
        } else if (prefs.getString("ExtraFullAds", "none").equals("ad-adx")) {
            if (prefs.getBoolean("ExtraFullAds1", true)) {
                prefsEditor.putBoolean("ExtraFullAds1", false);
                AdManager.getInstance(activity).showFullAdmob(activity);
            } else {
                prefsEditor.putBoolean("ExtraFullAds1", true);
                AdManager.getInstance(activity).showFullAdx(activity);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

}
