/*
 * Lists downloadable sticker packs in a RecyclerView. Items named "Ads" become native ad slots,
 * and the others show a Glide-loaded thumbnail with lock and premium markers. A tap on either the
 * thumbnail or the card opens the sticker detail screen and then calls maybeShowAd. maybeShowAd
 * counts taps in shared preferences and calls showFullAd on each interval-th tap, either at once
 * or 800 ms later through StickerDelayedAdRunnable.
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.helpers.KeyboardStorage;
import model.StickerInfo;
import premium.PremiumManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.PrefsHelper;

public class StickerAdapter
        extends RecyclerView.Adapter {

    public ArrayList<StickerInfo> items;
    public Activity activity;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds, read and written by both
     * click listeners, so they share one debounce window.
     */
    public long lastClickTime = 0;
    public SharedPreferences prefs;
    public PremiumManager adManager;
    /**
     * Created once in the constructor; it holds the alternation flags and the tap counter between
     * writes.
     */
    public SharedPreferences.Editor editor;

    /**
     * A random entry is chosen on each bind and used as both the loading and the error image.
     */
    public int[] placeholderIds = {2131231637, 2131231638, 2131231639, 2131231640};

    public StickerAdapter(Activity activity, ArrayList<StickerInfo> items) {
        this.activity = activity;
        this.items = items;
        adManager = new PremiumManager(activity);
        this.prefs = c1.a_2.a(activity);
        this.editor = prefs.edit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624302, parent, false));

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;

        // An item named exactly "Ads" turns the cell into a native ad slot, and any other name
        // shows the sticker card.
        if (!items.get(position).name.equals("Ads")) {
            viewHolder.card.setVisibility(View.VISIBLE);
            viewHolder.nativeAdContainer.setVisibility(View.GONE);
            // The file check uses the emoji pack folder joined with the item name by "/".
            String path = KeyboardStorage.getEmojiPackPath();
            String name = items.get(position).name;
            File file = new File(path + "/" + name);
            if (file.exists()) {
                items.remove(items.get(position).name);
            }

            Random rand = new Random();
            int index = rand.nextInt(placeholderIds.length);
            Glide.with(activity)
                    .load(items.get(position).thumbUrl)
                    .placeholder(placeholderIds[index])
                    .error(placeholderIds[index])
                    .into(viewHolder.thumbnail);

            // The lock layer's label is the upper-cased type for free items, or "Premium" with the
            // badge for others. The premium-user check runs afterwards and can hide the layer even
            // when locking is on.
            if (adManager.isLockEnabled()) {
                viewHolder.lockLayer.setVisibility(View.VISIBLE);
                if (PremiumManager.isFree(items.get(position).type)) {
                    viewHolder.premiumBadge.setVisibility(View.GONE);

                    viewHolder.titleView.setText(items.get(position).type.toUpperCase() + " ");
                } else {
                    viewHolder.premiumBadge.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setText("Premium ");
                }
            } else {
                viewHolder.lockLayer.setVisibility(View.GONE);
            }
            if (adManager.isPremiumUser()) {
                viewHolder.lockLayer.setVisibility(View.GONE);
            }

            // Both listeners open the same detail screen with this bind-time position, so a later
            // shift in the list is not reflected until the cell is rebound.
            viewHolder.thumbnail.setOnClickListener(new StickerCardClickListener(this, position));
            viewHolder.card.setOnClickListener(new StickerImageClickListener(this, position));
        } else {
            viewHolder.card.setVisibility(View.GONE);
            viewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
            FrameLayout containerAds = viewHolder.nativeAdContainer;

            // "StickerActNative" chooses "admob", "adx", or "ad-adx" to alternate. Any other
            // value, including the default "none", passes the container to
            // LayoutResetHelper.resetLayout.
            if (prefs.getString("StickerActNative", "none").equals("admob")) {
                AdManager.getInstance(activity).showAdmobNative(activity, containerAds, false);
            } else if (prefs.getString("StickerActNative", "none").equals("adx")) {
                AdManager.getInstance(activity).showAdxNative(activity, containerAds, false);
            } else if (prefs.getString("StickerActNative", "none").equals("ad-adx")) {
                // The flag starts true when absent, so the first "ad-adx" bind takes the admob
                // call and the following bind the adx call.
                if (prefs.getBoolean("StickerActNativeAds", true)) {
                    editor.putBoolean("StickerActNativeAds", false);
                    AdManager.getInstance(activity).showAdmobNative(activity, containerAds, false);
                } else {
                    editor.putBoolean("StickerActNativeAds", true);
                    AdManager.getInstance(activity).showAdxNative(activity, containerAds, false);
                }
                editor.commit();
                editor.apply();
            } else {
                LayoutResetHelper.resetLayout(containerAds, View.VISIBLE, View.GONE);
            }
        }

    }

    /**
     * With the default ClickCount of 2 and TotalClickCount starting at 0, taps 1, 3, 5 and so on
     * (totals 0, 2, 4) show an ad, because the modulo check runs before the increment. A
     * ClickCount of 0 throws ArithmeticException, which the calling listener's catch swallows.
     */
    public static void maybeShowAd(StickerAdapter adapter) {
        int total = adapter.prefs.getInt("TotalClickCount", 0);
        int interval = adapter.prefs.getInt("ClickCount", 2);
        if (total % interval == 0) {
            // The delayed path posts to a Handler on the calling thread's looper.
            if (adapter.prefs.getBoolean("withHandler", false)) {
                new Handler().postDelayed(new StickerDelayedAdRunnable(adapter), 800);
            } else {
                adapter.showFullAd();
            }
        }
        PrefsHelper.incrementInt(adapter.prefs, "TotalClickCount", 0, 1, adapter.editor, "TotalClickCount");
        adapter.editor.apply();
        adapter.editor.commit();
    }

    /**
     * "ExtraFullAds" chooses the interstitial source, and "ExtraFullAds1" alternates it in
     * "ad-adx" mode. Other values show no interstitial.
     */
    public final void showFullAd() {
        if (prefs.getString("ExtraFullAds", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobInterstitial(activity);
        } else if (prefs.getString("ExtraFullAds", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdxInterstitial(activity);
        } else if (prefs.getString("ExtraFullAds", "none").equals("ad-adx")) {
            if (prefs.getBoolean("ExtraFullAds1", true)) {
                editor.putBoolean("ExtraFullAds1", false);
                AdManager.getInstance(activity).showAdmobInterstitial(activity);
            } else {
                editor.putBoolean("ExtraFullAds1", true);
                AdManager.getInstance(activity).showAdxInterstitial(activity);
            }
            editor.commit();
            editor.apply();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unlike the emoji-art holder, this one leaves the card's layout size as inflated.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView titleView;
        public ImageView premiumBadge;
        public RelativeLayout lockLayer;
        public RelativeLayout card;
        public FrameLayout nativeAdContainer;

        public StickerViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(2131428114);
            card = itemView.findViewById(2131428358);
            titleView = itemView.findViewById(2131429221);
            premiumBadge = itemView.findViewById(2131427719);
            lockLayer = itemView.findViewById(2131428349);
            nativeAdContainer = itemView.findViewById(2131427435);
        }

    }

}
