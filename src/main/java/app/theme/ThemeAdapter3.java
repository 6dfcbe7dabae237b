/*
 * Binds a two-column grid of theme cards, turning entries whose id is "Ads" into native ad slots
 * and opening a detail screen for a chosen theme. onBindViewHolder fills each ThemeViewHolder from
 * the shared static themes list, loads the preview with Picasso and attaches click listeners that
 * receive this adapter and the item. openThemeDetail starts TAppThemeDetailActivity and, driven by
 * a click counter kept in preferences, may show a full-screen ad through showExtraAd. Preference
 * strings pick the ad network for both native and full-screen ads, and the "ad-adx" setting
 * alternates between the two networks on each call by flipping a stored boolean.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;
import java.util.Random;

import app.ads.AdManager;
import app.diy.theme.PreferenceHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;
import prefs.PrefUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import app.animation.LayoutResetHelper;

public class ThemeAdapter3 extends RecyclerView.Adapter {

    /**
     * Static, so every adapter instance shares one list, and each constructor call replaces it
     * with the list passed in.
     */
    public static ArrayList<Theme> themes;
    public Activity activity;
    public long lastClickTime = 0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * On each bind one of these drawables is picked at random and used as both the loading image
     * and the error image of the preview.
     */
    public int[] placeholderIds = {R.drawable.ic_wallpaper_placeholder_1, R.drawable.ic_wallpaper_placeholder_2, R.drawable.ic_wallpaper_placeholder_3, R.drawable.ic_wallpaper_placeholder_4};
    public PremiumManager premiumChecker;

    public ThemeAdapter3(Activity activity, ArrayList<Theme> themes) {
        this.activity = activity;
        ThemeAdapter3.themes = themes;
        this.premiumChecker = new PremiumManager(activity.getApplicationContext());
        prefs = PrefsHelper.getPrefs(this.activity);
        // One editor is kept for the adapter's life and shared by showTrendingAd, openThemeDetail
        // and showExtraAd.
        prefsEditor = prefs.edit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.layout_feed_grid_item, parent, false);
        return new ThemeViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;

        // Any exception while binding, for example from a null displayName, is caught and ignored,
        // so the holder keeps whatever was set before it.
        try {

            final Theme item = themes.get(position);

            // Items with id "Ads" are placeholders for native ads with no theme data, so the card
            // is hidden and the ad container shown instead.
            if (!item.id.equals("Ads")) {

                // Holders are recycled between ad rows and theme rows, so both visibilities are
                // set on every bind.
                viewHolder.cardLayout.setVisibility(View.VISIBLE);
                viewHolder.adContainer.setVisibility(View.GONE);
                Random r = new Random();
                // The same index serves as placeholder and error image, so a failed load keeps the
                // image that was shown while loading.
                int randomNumber = r.nextInt(placeholderIds.length);
                RequestCreator rc = Picasso.with(activity).load(item.preview);
                rc.placeholder(placeholderIds[randomNumber]);
                rc.error(placeholderIds[randomNumber]);
                rc.into(viewHolder.thumbnailImage, null);

                // The badge text comes from isShow when PremiumManager.hasLabel accepts it,
                // upper-cased with a trailing space; otherwise it reads "Premium ".
                if (premiumChecker.isPremiumEnabled()) {
                    viewHolder.premiumBadgeLayout.setVisibility(View.VISIBLE);
                    if (PremiumManager.hasLabel(item.isShow)) {
                        viewHolder.premiumIcon.setVisibility(View.GONE);
                        viewHolder.badgeText.setText(item.isShow.toUpperCase() + " ");
                    } else {
                        viewHolder.premiumIcon.setVisibility(View.VISIBLE);
                        viewHolder.badgeText.setText("Premium ");
                    }
                } else {
                    viewHolder.premiumBadgeLayout.setVisibility(View.GONE);
                }

                // This runs after the block above, so a premium user never sees the badge,
                // whatever isShow holds.
                if (premiumChecker.isPremiumUser()) {
                    viewHolder.premiumBadgeLayout.setVisibility(View.GONE);
                }

                // Names over 20 characters are cut to their first 19 plus "...", so a 25-character
                // name shows as 22 characters.
                if (item.displayName.length() > 20) {
                    String title = item.displayName.substring(0, 19) + "...";
                    viewHolder.nameText.setText(title);
                } else {
                    viewHolder.nameText.setText(item.displayName);
                }

                // likes that do not parse as an int are shown as they are, without the "+".
                boolean hasLikes;
                try {
                    hasLikes = Integer.parseInt(item.likes) > 0;
                } catch (NumberFormatException e) {
                    hasLikes = false;
                }
                // A count such as "12" shows as "12+", while "0" shows as "0".
                if (hasLikes) {
                    viewHolder.likesText.setText("" + item.likes + "+");
                } else {
                    viewHolder.likesText.setText("" + item.likes);
                }

                // Each listener gets this adapter and the item bound here, so a tap acts on the
                // theme of this bind.
                viewHolder.previewImage.setOnClickListener(new ListThemeImageClickListener(this, item));
                viewHolder.cardLayout.setOnClickListener(new ThemeClickListener(this, item));
                viewHolder.applyLayout.setOnClickListener(new ListThemeButtonClickListener(this, item));
            } else {
                viewHolder.cardLayout.setVisibility(View.GONE);
                viewHolder.adContainer.setVisibility(View.VISIBLE);
                showTrendingAd(viewHolder.adContainer);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Picks the native ad network from the "TrendingNative" preference. "admob" and "adx" always
     * use that network and "ad-adx" alternates. Any other value, including the default "none",
     * hands the container to LayoutResetHelper with GONE.
     */
    public final void showTrendingAd(FrameLayout holderAd) {

        if (prefs.getString("TrendingNative", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobNative(activity, holderAd, false);
        } else if (prefs.getString("TrendingNative", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdxNative(activity, holderAd, false);
        } else if (prefs.getString("TrendingNative", "none").equals("ad-adx")) {
            // The flag starts as true, so the first call shows AdMob and stores false, the next
            // shows Adx and stores true, and so on.
            if (prefs.getBoolean("TrendingNativeAds", true)) {
                prefsEditor.putBoolean("TrendingNativeAds", false);
                AdManager.getInstance(activity).showAdmobNative(activity, holderAd, false);
            } else {
                prefsEditor.putBoolean("TrendingNativeAds", true);
                AdManager.getInstance(activity).showAdxNative(activity, holderAd, false);
            }
            // The flipped flag is saved to preferences, so the alternation carries over across
            // binds and adapter instances.
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            LayoutResetHelper.resetLayout(holderAd, 0, View.GONE);
        }
    }

    /**
     * Passes the theme's fields as extras, with from_flg set to "Trending", then checks the click
     * counters to decide whether a full-screen ad follows.
     */
    public void openThemeDetail(final Theme item) {
        Intent intent = new Intent(activity, TAppThemeDetailActivity.class);
        intent.putExtra("theme_id", item.id);
        intent.putExtra("preview", item.preview);
        intent.putExtra("name", item.name);
        intent.putExtra("display_name", item.displayName);
        intent.putExtra("url", item.url);
        intent.putExtra("pkg_name", item.url);
        intent.putExtra("img_preview", item.imgPreview);
        intent.putExtra("theme_direct_download_link", item.directDownloadLink);
        intent.putExtra("theme_direct_available", item.directAvailable);
        intent.putExtra("is_download", item.isDownload);
        intent.putExtra("likes", item.likes);
        intent.putExtra("from_flg", "Trending");
        intent.putExtra("is_show", item.isShow);
        activity.startActivity(intent);
        // The counter is tested before it is incremented, so with the default ClickCount of 2 the
        // stored values 0, 2, 4 … show an ad, which means the 1st, 3rd and 5th clicks do. A stored
        // ClickCount of 0 makes the modulo throw ArithmeticException.
        if (prefs.getInt("TotalClickCount", 0) % prefs.getInt("ClickCount", 2) == 0) {
            // With "withHandler" set, the ad is posted 800 ms later on the current thread's
            // looper, after the detail activity has been asked to start.
            if (prefs.getBoolean("withHandler", false)) {
                new android.os.Handler().postDelayed(new DelayedExtraAdRunnable(this), 800);
            } else {
                showExtraAd();
            }
        }
        // Advances TotalClickCount through PrefUtils.incrementInt with the shared editor, which is
        // then saved.
        PrefUtils.incrementInt(prefs, "TotalClickCount", 0, 1, prefsEditor, "TotalClickCount");
        prefsEditor.apply();
        prefsEditor.commit();
    }

    /**
     * Makes the same network choice as showTrendingAd, read from "ExtraThemeClickFull" with its
     * own alternation flag. Unlike there, any other value shows nothing.
     */
    public final void showExtraAd() {
        if (prefs.getString("ExtraThemeClickFull", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobFull(activity);
        } else if (prefs.getString("ExtraThemeClickFull", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdxFull(activity);
        } else if (prefs.getString("ExtraThemeClickFull", "none").equals("ad-adx")) {
            if (prefs.getBoolean("ExtraThemeClickFullAds", true)) {
                prefsEditor.putBoolean("ExtraThemeClickFullAds", false);
                AdManager.getInstance(activity).showAdmobFull(activity);
            } else {
                prefsEditor.putBoolean("ExtraThemeClickFullAds", true);
                AdManager.getInstance(activity).showAdxFull(activity);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (themes != null)
            return themes.size();
        else
            return 0;
    }

    /**
     * This is an inner class, so it can read the adapter's activity to size the card from the
     * stored screen width.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public RelativeLayout applyLayout;
        public RelativeLayout cardLayout;
        public TextView nameText;
        public TextView likesText;
        public ImageView previewImage;
        public ImageView thumbnailImage;
        public TextView badgeText;
        public ImageView premiumIcon;
        public RelativeLayout premiumBadgeLayout;
        public FrameLayout adContainer;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.cardLayout);
            nameText = (TextView) rootView.findViewById(R.id.nameText);
            likesText = (TextView) rootView.findViewById(R.id.likesText);
            previewImage = (ImageView) rootView.findViewById(R.id.previewImage);

            thumbnailImage = (ImageView) rootView.findViewById(R.id.thumbnailImage);

            applyLayout = (RelativeLayout) rootView.findViewById(R.id.applyLayout);
            badgeText = (TextView) itemView.findViewById(R.id.badgeText);
            premiumIcon = (ImageView) itemView.findViewById(R.id.premium_icon);
            premiumBadgeLayout = (RelativeLayout) itemView.findViewById(R.id.premiumBadgeLayout);
            adContainer = (FrameLayout) itemView.findViewById(R.id.adLayout);

            // Falls back to 720 when no "screenWidth" is stored.
            int screenWidth = PreferenceHelper.getIntOrDefault(activity, "screenWidth", 720);
            // Each card gets half the screen for the two-column grid, and its height is that width
            // less 30dp. For example, 720 gives 360 wide and, at a density of 2, 360 − 60 = 300
            // high.
            int width = screenWidth / 2;
            int height = width - AbstractUIUtils.dpToPx(activity, 30);

            // New RelativeLayout params replace the ones the layout file gave cardLayout, so any
            // rules or margins set there no longer apply.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            cardLayout.setLayoutParams(layoutParams);
        }
    }

}
