/*
 * Binds a list of Theme items into RecyclerView rows, each row being either a native ad slot or a
 * theme card with a thumbnail, a shortened title, a likes count and an optional premium label. A
 * card's share button, preview area and action area each get a click listener that shares
 * lastClickTime for debouncing and calls openTheme. openTheme starts TAppThemeDetailActivity and,
 * depending on a click counter in the preferences, shows a full-screen ad at once or 800 ms later
 * through ThemeAdsRunnable. The choice of ad network comes from string preferences, with an ad-adx
 * mode that alternates networks through a stored boolean.
 */
package app.theme;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;
import java.util.Random;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.diy.theme.PreferenceHelper;
import premium.PremiumManager;
import app.helpers.PrefsHelper;
import prefs.PrefUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

public class ThemeAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Time from SystemClock.elapsedRealtime of the last accepted tap, read and written by the
     * three theme click listeners; its start value of 0 lets the first tap through.
     */
    public long lastClickTime = 0;
    public static ArrayList<Theme> themes;
    public PremiumManager themeConfig;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    /**
     * Pool of four drawables; onBindViewHolder picks one at random on every bind for the thumbnail
     * request.
     */
    public int[] iconIds = new int[]{
            R.drawable.theme_icon_1,
            R.drawable.theme_icon_2,
            R.drawable.theme_icon_3,
            R.drawable.theme_icon_4,
    };

    public ThemeAdapter(Activity activity, ArrayList<Theme> themes) {
        this.activity = activity;
        this.themes = themes;
        themeConfig = new PremiumManager(activity.getApplicationContext());
        prefs = PrefsHelper.getPreferences(activity);
        // One editor is kept for the adapter's whole life and shared by openTheme, showFullAd and
        // showNativeAd.
        prefsEditor = prefs.edit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_item, parent, false);

        return new ThemeViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        try {
            final Theme item = themes.get(position);
            // Items whose id is "Ads" become ad slots: the card is hidden and a native ad is
            // loaded into the container, and no other field of the item is read.
            if (item.id.equals("Ads")) {

                viewHolder.previewLayout.setVisibility(View.GONE);
                viewHolder.adContainer.setVisibility(View.VISIBLE);
                showNativeAd(viewHolder.adContainer);

            } else {
                viewHolder.previewLayout.setVisibility(View.VISIBLE);
                viewHolder.adContainer.setVisibility(View.GONE);

                // A new random index from 0 to 3 on each bind, so a row can show a different icon
                // every time it is rebound.
                int randomIconPosition = new Random().nextInt(iconIds.length);
                rc.d_2<Object> loadBuilder = com.koushikdutta.ion.i_2.b(activity);
                com.koushikdutta.ion.u_2 requestBuilder = (com.koushikdutta.ion.u_2) loadBuilder;
                requestBuilder.f(item.preview);
                com.koushikdutta.ion.m_2 imageBuilder = new com.koushikdutta.ion.m_2(requestBuilder);
                imageBuilder.e = iconIds[randomIconPosition];
                imageBuilder.a(iconIds[randomIconPosition]);
                ((rc.a_2) imageBuilder).b(viewHolder.thumbnail);

                // When the tag applies, PremiumManager.hasTag decides the label: an accepted
                // isShow is shown upper-cased with no badge, otherwise the badge and the word
                // Premium are shown.
                if (themeConfig.showPremiumTag()) {
                    viewHolder.premiumLayout.setVisibility(View.VISIBLE);
                    if (PremiumManager.hasTag(item.isShow)) {
                        viewHolder.premiumBadge.setVisibility(View.GONE);
                        viewHolder.nameText.setText(item.isShow.toUpperCase() + " ");
                    } else {

                        viewHolder.premiumBadge.setVisibility(View.VISIBLE);
                        viewHolder.nameText.setText("Premium ");
                    }

                } else {
                    viewHolder.premiumLayout.setVisibility(View.GONE);
                }

                // This check runs after the tag logic, so subscribers never see the premium layout
                // whatever showPremiumTag returned.
                if (themeConfig.isSubscribed()) {
                    viewHolder.premiumLayout.setVisibility(View.GONE);
                }

                // Names longer than 20 characters keep their first 19 plus "...", so a
                // 25-character name shows 22 characters, while a 20-character name is shown
                // unchanged.
                if (item.displayName.length() > 20) {
                    viewHolder.title.setText(item.displayName.substring(0, 19) + "...");
                } else {
                    viewHolder.title.setText(item.displayName);
                }

                // likes must parse as an int: "12" shows "12+" and "0" shows "0"; a non-numeric
                // value throws into the empty catch below, leaving the row partly bound.
                if (Integer.parseInt(item.likes) > 0) {
                    viewHolder.likesText.setText("" + item.likes + "+");
                } else {
                    viewHolder.likesText.setText("" + item.likes);
                }

                // All three listeners call openTheme for the same item and share lastClickTime, so
                // a tap on one area blocks the other two for 400 ms.
                viewHolder.shareButton.setOnClickListener(new ThemeImageClickListener(this, item));
                viewHolder.previewLayout.setOnClickListener(new ThemeCardClickListener(this, item));
                viewHolder.actionLayout.setOnClickListener(new ThemeButtonClickListener(this, item));
            }
        } catch (Exception e) {
        }
    }


    /**
     * The detail screen is started before the ad step, so it still opens if the ad logic later
     * throws.
     */
    public void openTheme(Theme theme) {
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
        intent.putExtra("from_flg", "Animated");
        intent.putExtra("is_show", theme.isShow);
        activity.startActivity(intent);
        // The ad check reads TotalClickCount before the update below: with ClickCount 2, stored
        // counts 0, 2 and 4 show an ad; a ClickCount of 0 makes the modulo throw
        // ArithmeticException.
        int adscount = prefs.getInt("ClickCount", 2);
        int back_count = prefs.getInt("TotalClickCount", 0);
        if (back_count % adscount == 0) {
            boolean handlerit = prefs.getBoolean("withHandler", false);
            if (handlerit) {
                // new Handler() binds to the calling thread's Looper, which is the UI thread when
                // reached from a click, and runs showFullAd 800 ms later.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new ThemeAdsRunnable(this), 800);
            } else {
                showFullAd();
            }
        }
        // The counter change goes into the shared editor and is written by the apply and commit
        // that follow.
        PrefUtils.incrementInt(prefs, "TotalClickCount", 0, 1, prefsEditor, "TotalClickCount");
        prefsEditor.apply();
        prefsEditor.commit();
    }

    /**
     * ExtraThemeClickFull picks the interstitial: admob, adx, or ad-adx, which alternates between
     * them; any other value, including the default none, shows nothing.
     */
    public final void showFullAd() {

        if (prefs.getString("ExtraThemeClickFull", "none").equals("admob")) {

            AdManager.getInstance(activity).showAdmobInterstitial(activity);
        } else if (prefs.getString("ExtraThemeClickFull", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdxInterstitial(activity);
        } else if (prefs.getString("ExtraThemeClickFull", "none").equals("ad-adx")) {
            // The flag defaults to true, so the first call shows the admob interstitial and stores
            // false, the next shows adx and stores true, and so on.
            boolean adxloadad = prefs.getBoolean("ExtraThemeClickFullAds", true);
            if (adxloadad) {
                prefsEditor.putBoolean("ExtraThemeClickFullAds", false);

                AdManager.getInstance(activity).showAdmobInterstitial(activity);
            } else {
                prefsEditor.putBoolean("ExtraThemeClickFullAds", true);

                AdManager.getInstance(activity).showAdxInterstitial(activity);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list of rows instead of an exception.
        return themes != null ? themes.size() : 0;
    }

    /**
     * Inner, not static, so it can read the adapter's activity to size the preview area.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView title;
        public TextView likesText;
        public TextView nameText;
        public ImageView shareButton;
        public ImageView thumbnail;
        public ImageView premiumBadge;

        public RelativeLayout actionLayout;
        public RelativeLayout previewLayout;
        public RelativeLayout premiumLayout;

        public FrameLayout adContainer;


        public ThemeViewHolder(View view) {
            super(view);

            root = view;
            title = view.findViewById(R.id.theme_name);
            likesText = root.findViewById(R.id.like_tv);
            shareButton = root.findViewById(R.id.share_bt);
            thumbnail = root.findViewById(R.id.theme_thumbnail);
            actionLayout = root.findViewById(R.id.set_layout);
            previewLayout = root.findViewById(R.id.preview_layout);

            nameText = view.findViewById(R.id.name);
            premiumBadge = view.findViewById(R.id.premium_badge);
            premiumLayout = view.findViewById(R.id.premium_layout);

            adContainer = view.findViewById(R.id.ad_container);

            // With the default width of 720, the preview is 360 wide and 360 minus
            // AbstractUIUtils.dpToPx(activity, 30) high.
            int width = PreferenceHelper.getIntOrDefault(activity, "screenWidth", 720);

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(width / 2, (width / 2) - AbstractUIUtils.dpToPx(activity, 30));
            previewLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the same network choice as showFullAd but reads AnimatedNatvie and the
     * AnimatedNatvieAds flag; any other value hands the container to LayoutResetHelper.resetLayout
     * instead of loading an ad.
     */
    public final void showNativeAd(FrameLayout nativeadcontainer) {
        if (prefs.getString("AnimatedNatvie", "none").equals("admob")) {

            AdManager.getInstance(activity).loadAdmobNative(activity, nativeadcontainer, false);
        } else if (prefs.getString("AnimatedNatvie", "none").equals("adx")) {

            AdManager.getInstance(activity).loadAdxNative(activity, nativeadcontainer, false);
        } else if (prefs.getString("AnimatedNatvie", "none").equals("ad-adx")) {
            boolean adxloadad = prefs.getBoolean("AnimatedNatvieAds", true);
            if (adxloadad) {
                prefsEditor.putBoolean("AnimatedNatvieAds", false);

                AdManager.getInstance(activity).loadAdmobNative(activity, nativeadcontainer, false);
            } else {

                prefsEditor.putBoolean("AnimatedNatvieAds", true);

                AdManager.getInstance(activity).loadAdxNative(activity, nativeadcontainer, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {

            LayoutResetHelper.resetLayout(nativeadcontainer, 0, 8);
        }
    }

}
