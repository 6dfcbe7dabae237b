/*
 * Binds a two-column grid of theme cards, each showing a preview image, a badge, a name and a like
 * count, and shows a native ad container instead for entries whose id is "Ads". Clicks go to
 * listener objects that receive the adapter and the theme. openThemeDetail then launches the
 * detail screen and counts clicks in shared preferences to show a full-screen ad at a configured
 * interval. In both loadNativeAd and showFullScreenAd the ad network comes from a preference
 * string, and the "ad-adx" mode alternates between two networks by flipping a stored boolean on
 * each call. The theme list is a static field, so the most recently constructed adapter sets it
 * for all instances.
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
import app.animation.LayoutResetHelper;
import app.diy.theme.PreferenceHelper;
import app.helpers.PrefsHelper;
import premium.PremiumManager;
import picture.myphoto.keyboard.myphotokeyboard.R;
import prefs.PrefUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

public class ThemeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every instance reads the list passed to the latest constructor; getItemCount
     * treats null as an empty list.
     */
    public static ArrayList<Theme> themeList;
    public Activity activity;
    public long lastClickTime = 0;
    /**
     * onBindViewHolder picks one of these at random on each bind and uses it as both the loading
     * image and the error image.
     */
    public int[] placeholderIds = {
            R.drawable.item_placeholder_1, R.drawable.item_placeholder_2,
            R.drawable.item_placeholder_3, R.drawable.item_placeholder_4
    };
    public PremiumManager premiumHelper;
    public SharedPreferences prefs;
    /**
     * One editor is kept for the adapter's lifetime and reused by the click counter and by the
     * alternating ad flags.
     */
    public SharedPreferences.Editor prefsEditor;

    public ThemeAdapter2(Activity activity, ArrayList<Theme> themeList) {
        this.activity = activity;
        ThemeAdapter2.themeList = themeList;
        premiumHelper = new PremiumManager(activity.getApplicationContext());
        prefs = PrefsHelper.getPrefs(this.activity);
        prefsEditor = prefs.edit();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout contentLayout, downloadLayout, premiumLayout;
        public ImageView premiumIcon;
        public TextView nameView, likesView, badgeText;
        public ImageView previewImage, likeButton;
        public FrameLayout adContainer;
        public View itemView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentLayout = itemView.findViewById(R.id.themeContentLayout);
            nameView = itemView.findViewById(R.id.txtName);
            likesView = itemView.findViewById(R.id.txtLike);
            likeButton = itemView.findViewById(R.id.likeButton);
            previewImage = itemView.findViewById(R.id.themeThumb);
            downloadLayout = itemView.findViewById(R.id.themeActionLayout);
            badgeText = itemView.findViewById(R.id.badgeTxt);
            premiumIcon = itemView.findViewById(R.id.premiumIcon);
            premiumLayout = itemView.findViewById(R.id.premiumLayout);
            adContainer = itemView.findViewById(R.id.newThemeNative);
            // Cells are sized from a stored screen width, 720 when unset: half the width wide and
            // 30dp less tall. At 720 that is 360px wide and 360px minus 30dp, converted to pixels,
            // tall.
            int screenWidth = PreferenceHelper.getIntOrDefault(ThemeAdapter2.this.activity, "screenWidth", 720);
            contentLayout.setLayoutParams(
                    new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2 - AbstractUIUtils.dpToPx(ThemeAdapter2.this.activity, 30)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.row_theme_grid_item, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderRaw, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolderRaw;
        try {
            final Theme theme = themeList.get(position);
            // Listeners are created on every bind, so a recycled holder always acts on the theme
            // now at this position.
            holder.likeButton.setOnClickListener(new GridThemeImageClickListener(this, theme));
            holder.contentLayout.setOnClickListener(new GridThemeCardClickListener(this, theme));
            holder.downloadLayout.setOnClickListener(new GridThemeButtonClickListener(this, theme));
            if (theme.id.equals("Ads")) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
                loadNativeAd(holder.adContainer);
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.adContainer.setVisibility(View.GONE);
                // A new random index on each bind means the same cell can show a different
                // placeholder every time it is rebound.
                int randomIndex = new Random().nextInt(placeholderIds.length);
                RequestCreator creator = Picasso.with(this.activity).load(theme.preview);
                creator.placeholder(placeholderIds[randomIndex]);
                creator.error(placeholderIds[randomIndex]);
                creator.into(holder.previewImage, null);
                // The badge appears only when the premium feature is on. A free theme shows its
                // isShow value in upper case; any other theme shows the premium icon and the
                // "Premium" label.
                if (premiumHelper.isPremiumEnabled()) {
                    holder.premiumLayout.setVisibility(View.VISIBLE);
                    if (PremiumManager.isFree(theme.isShow)) {
                        holder.premiumIcon.setVisibility(View.GONE);
                        holder.badgeText.setText(theme.isShow.toUpperCase() + " ");
                    } else {
                        holder.premiumIcon.setVisibility(View.VISIBLE);
                        holder.badgeText.setText("Premium ");
                    }
                } else {
                    holder.premiumLayout.setVisibility(View.GONE);
                }
                // Checked after the badge logic, so a purchase hides the badge whatever was set
                // above.
                if (premiumHelper.isPurchased()) {
                    holder.premiumLayout.setVisibility(View.GONE);
                }
                // Names longer than 20 characters keep their first 19 and gain "...", so a
                // 25-character name becomes 22 characters.
                if (theme.displayName.length() > 20) {
                    String shortName = theme.displayName.substring(0, 19) + "...";
                    holder.nameView.setText(shortName);
                } else {
                    holder.nameView.setText(theme.displayName);
                }
                // A non-numeric likes value is shown as it is, without the "+".
                int likeCount;
                try {
                    likeCount = Integer.parseInt(theme.likes);
                } catch (NumberFormatException e) {
                    likeCount = 0;
                }
                // Positive counts get a trailing plus, so "120" becomes "120+"; "0" and negative
                // numbers are shown unchanged.
                if (likeCount > 0) {
                    holder.likesView.setText("" + theme.likes + "+");
                } else {
                    holder.likesView.setText("" + theme.likes);
                }
            }
        } catch (Exception e) {
            // Any failure while binding, such as a null field, leaves the cell with empty name and
            // likes text instead of the values left over from a recycled view.
            holder.nameView.setText("");
            holder.likesView.setText("");
        }
    }

    /**
     * Passes the theme's fields to the detail screen as extras and tags the launch with from_flg
     * "New".
     */
    public void openThemeDetail(Theme theme) {
        Intent intent = new Intent(activity, TAppThemeDetailActivity.class);
        intent.putExtra("theme_id", theme.id);
        intent.putExtra("preview", theme.preview);
        intent.putExtra("name", theme.name);
        intent.putExtra("display_name", theme.displayName);
        intent.putExtra("url", theme.url);
        intent.putExtra("pkg_name", theme.url);
        intent.putExtra("img_preview", theme.imgPreview);
        intent.putExtra("theme_direct_download_link", theme.directDownloadLink);
        intent.putExtra("theme_direct_available", theme.directAvailable);
        intent.putExtra("is_download", theme.isDownload);
        intent.putExtra("likes", theme.likes);
        intent.putExtra("from_flg", "New");
        intent.putExtra("is_show", theme.isShow);
        activity.startActivity(intent);
        // An ad is due when the stored click total is a multiple of ClickCount. With the defaults
        // 0 and 2, clicks counted 0, 2 and 4 trigger it. The check runs before the increment, so
        // the very first click counts as 0.
        if (prefs.getInt("TotalClickCount", 0) % prefs.getInt("ClickCount", 2) == 0) {
            // With withHandler set, the ad step is posted 800 ms later through
            // GridThemeAdsRunnable instead of running straight away.
            if (prefs.getBoolean("withHandler", false)) {
                new Handler().postDelayed(new GridThemeAdsRunnable(this), 800);
            } else {
                showFullScreenAd();
            }
        }
        // TotalClickCount is advanced through PrefUtils.incrementInt after the check, then written
        // both asynchronously and synchronously.
        PrefUtils.incrementInt(prefs, "TotalClickCount", 0, 1, prefsEditor, "TotalClickCount");
        prefsEditor.apply();
        prefsEditor.commit();
    }

    public final void loadNativeAd(FrameLayout nativeAdContainer) {
        // The NewNative preference picks the network and is reread for each comparison; a missing
        // or unknown value falls through to the reset branch.
        if (prefs.getString("NewNative", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobNative(activity, nativeAdContainer, false);
        } else if (prefs.getString("NewNative", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdxNative(activity, nativeAdContainer, false);
        } else if (prefs.getString("NewNative", "none").equals("ad-adx")) {
            // In "ad-adx" mode the stored flag flips on every call, so the two paths alternate.
            // With no flag stored, the first call takes the admob path and the next takes the adx
            // path.
            if (prefs.getBoolean("NewNativeAds", true)) {
                prefsEditor.putBoolean("NewNativeAds", false);
                AdManager.getInstance(activity).showAdmobNative(activity, nativeAdContainer, false);
            } else {
                prefsEditor.putBoolean("NewNativeAds", true);
                AdManager.getInstance(activity).showAdxNative(activity, nativeAdContainer, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            // No recognised network is configured, so the container goes to LayoutResetHelper
            // instead of receiving an ad.
            LayoutResetHelper.resetLayout(nativeAdContainer, 0, 8);
        }
    }

    public final void showFullScreenAd() {
        // Same selection as loadNativeAd, keyed on ExtraThemeClickFull and ExtraThemeClickFullAds.
        // When nothing matches, no ad is shown and no flag changes.
        if (prefs.getString("ExtraThemeClickFull", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobFullScreen(activity);
        } else if (prefs.getString("ExtraThemeClickFull", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdxFullScreen(activity);
        } else if (prefs.getString("ExtraThemeClickFull", "none").equals("ad-adx")) {
            if (prefs.getBoolean("ExtraThemeClickFullAds", true)) {
                prefsEditor.putBoolean("ExtraThemeClickFullAds", false);
                AdManager.getInstance(activity).showAdmobFullScreen(activity);
            } else {
                prefsEditor.putBoolean("ExtraThemeClickFullAds", true);
                AdManager.getInstance(activity).showAdxFullScreen(activity);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

    @Override
    public int getItemCount() {
        return themeList != null ? themeList.size() : 0;
    }
}
