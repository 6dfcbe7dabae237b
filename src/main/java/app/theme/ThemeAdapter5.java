/*
 * Binds theme cards into a RecyclerView. Each item is either a card with preview, premium badge,
 * title and likes, or, when its id is "Ads", a native ad slot. A tap opens TAppThemeDetailActivity
 * with the theme's fields and may show a full-screen ad, based on a stored tap counter.
 * Preferences pick the ad source for both paths, and "ad-adx" alternates by a stored boolean. The
 * theme list is static, so the latest constructor's list is the one every instance reads.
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

import prefs.PrefUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import app.diy.theme.PreferenceHelper;
import app.helpers.PrefsHelper;
import premium.PremiumManager;

@SuppressLint("WrongConstant")
public class ThemeAdapter5 extends RecyclerView.Adapter {
    public static ArrayList<Theme> themes;
    /**
     * Four placeholder drawables. One is picked at random on each bind and used for both
     * placeholder and error.
     */
    public int[] placeholderRes;
    public Activity activity;
    public PremiumManager adManager;
    /**
     * Shared by every ThemeClickListener2 built by this adapter for its 400 ms tap gap.
     */
    public long lastClickTime = 0L;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public ThemeAdapter5(Activity activity, ArrayList<Theme> themes) {
        this.placeholderRes = new int[]{2131231949, 2131231950, 2131231951, 2131231952};
        this.activity = activity;
        ThemeAdapter5.themes = themes;
        this.adManager = new PremiumManager(activity.getApplicationContext());
        prefs = PrefsHelper.getPrefs(this.activity);
        editor = prefs.edit();
    }

    /**
     * Starts the detail screen, then decides whether to show a full-screen ad. "pkg_name" carries
     * theme.url as well.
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
        // A preview ending in ".gif" marks the theme "Animated"; any other is "Trending".
        intent.putExtra("from_flg", theme.preview.endsWith(".gif") ? "Animated" : "Trending");
        intent.putExtra("is_show", theme.isShow);
        this.activity.startActivity(intent);
        // The counter is read before it is incremented. With ClickCount at its default 2, taps
        // numbered 0, 2, 4 show an ad, so the first tap does too. ClickCount must be nonzero.
        if (prefs.getInt("TotalClickCount", 0) % prefs.getInt("ClickCount", 2) == 0) {
            if (prefs.getBoolean("withHandler", false)) {
                // The 800 ms delay lets the detail activity start first.
                new Handler().postDelayed(new InterstitialRunnable(this), 800L);
            } else {
                showFullAd();
            }
        }
        PrefUtils.incrementInt(prefs, "TotalClickCount", 0, 1, editor, "TotalClickCount");
        editor.apply();
        editor.commit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, 2131624297, parent, false));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        try {
            // Any exception during bind, such as an index past the static list or a null field, is
            // swallowed and leaves the holder as it was.
            Theme theme = themes.get(position);
            if (!theme.id.equals("Ads")) {
                holder.cardLayout.setVisibility(0);
                holder.adContainer.setVisibility(8);
                // A fresh random index from 0 to 3 on every bind, so a rebound card can show a
                // different placeholder.
                int placeholderIndex = new Random().nextInt(placeholderRes.length);

                // GIF previews load through the Ion request chain with the chosen placeholder. All
                // others load through Picasso.
                if (theme.preview.endsWith(".gif")) {
                    rc.d_2<Object> request = com.koushikdutta.ion.i_2.b(activity);
                    String previewUrl = theme.preview;
                    com.koushikdutta.ion.u_2 requestBuilder = (com.koushikdutta.ion.u_2) request;
                    requestBuilder.f(previewUrl);
                    com.koushikdutta.ion.m_2 imageBuilder = new com.koushikdutta.ion.m_2(requestBuilder);
                    int[] placeholders = placeholderRes;
                    imageBuilder.e = placeholders[placeholderIndex];
                    imageBuilder.a(placeholders[placeholderIndex]);
                    ((rc.a_2) imageBuilder).b(holder.previewImage);
                } else {
                    RequestCreator creator = Picasso.with(activity).load(theme.preview);
                    creator.placeholder(placeholderRes[placeholderIndex]);
                    creator.error(placeholderRes[placeholderIndex]);
                    creator.into(holder.previewImage, null);
                }
                // The badge shows only with premium enabled. A free theme shows its isShow text
                // uppercased, while any other shows the icon and "Premium ".
                if (adManager.isPremiumEnabled()) {
                    holder.premiumBadge.setVisibility(0);
                    if (PremiumManager.isFreeTheme(theme.isShow)) {
                        holder.premiumIcon.setVisibility(8);
                        holder.premiumLabel.setText(theme.isShow.toUpperCase() + " ");
                    } else {
                        holder.premiumIcon.setVisibility(0);
                        holder.premiumLabel.setText("Premium ");
                    }
                } else {
                    holder.premiumBadge.setVisibility(8);
                }
                // Checked after the premium branch, so a purchase hides the badge whatever that
                // branch set.
                if (adManager.isPurchased()) {
                    holder.premiumBadge.setVisibility(8);
                }
                // Names over 20 characters keep their first 19 and add "...": a 25-character name
                // shows as 22 characters.
                if (theme.displayName.length() > 20) {
                    String shortName = theme.displayName.substring(0, 19) + "...";
                    holder.titleView.setText(shortName);
                } else {
                    holder.titleView.setText(theme.displayName);
                }

                // Listeners are rebuilt on each bind so they capture this position's theme.
                holder.likeButton.setOnClickListener(new ThemeCardClickListener2(this, theme));
                holder.cardLayout.setOnClickListener(new ThemeAreaClickListener(this, theme));
                holder.clickArea.setOnClickListener(new ThemeClickListener2(this, theme));

                // likes must be a decimal integer string. Anything else throws into the catch
                // below and skips setting the likes text.
                if (Integer.parseInt(theme.likes) > 0) {
                    // "12" shows as "12+", while "0" or a negative value shows unchanged.
                    holder.likesView.setText("" + theme.likes + "+");
                } else {
                    holder.likesView.setText("" + theme.likes);
                }
            } else {
                holder.cardLayout.setVisibility(8);
                holder.adContainer.setVisibility(0);
                showNativeAd(holder.adContainer);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * "admob" and "adx" each pick one source. "ad-adx" alternates through SpecialNativeAds, which
     * starts true, so the first slot goes to showAdmobNative. Any other value, including the
     * default "none", takes the last branch.
     */
    public final void showNativeAd(FrameLayout adContainer) {
        String adType = prefs.getString("SpecialNative", "none");

        if (adType.equals("admob")) {
            AdManager.getInstance(activity).showAdmobNative(activity, adContainer, false);
        } else if (adType.equals("adx")) {
            AdManager.getInstance(activity).showAdxNative(activity, adContainer, false);
        } else if (adType.equals("ad-adx")) {
            if (prefs.getBoolean("SpecialNativeAds", true)) {
                editor.putBoolean("SpecialNativeAds", false);
                AdManager.getInstance(activity).showAdmobNative(activity, adContainer, false);
            } else {
                editor.putBoolean("SpecialNativeAds", true);
                AdManager.getInstance(activity).showAdxNative(activity, adContainer, false);
            }
            // The flip is stored in preferences, so the alternation continues across adapters and
            // launches.
            editor.commit();
            editor.apply();
        } else {
            LayoutResetHelper.resetLayout(adContainer, 0, 8);
        }
    }

    /**
     * Uses the same source choice as showNativeAd, keyed by ExtraThemeClickFull and
     * ExtraThemeClickFullAds. Any other value shows nothing.
     */
    public final void showFullAd() {
        String adType = prefs.getString("ExtraThemeClickFull", "none");

        if (adType.equals("admob")) {
            AdManager.getInstance(activity).showAdmobFull(activity);
        } else if (adType.equals("adx")) {
            AdManager.getInstance(activity).showAdxFull(activity);
        } else if (adType.equals("ad-adx")) {
            if (prefs.getBoolean("ExtraThemeClickFullAds", true)) {
                editor.putBoolean("ExtraThemeClickFullAds", false);
                AdManager.getInstance(activity).showAdmobFull(activity);
            } else {
                editor.putBoolean("ExtraThemeClickFullAds", true);
                AdManager.getInstance(activity).showAdxFull(activity);
            }
            editor.commit();
            editor.apply();
        }
    }

    @Override
    public int getItemCount() {
        // A null static list counts as empty.
        return themes != null ? themes.size() : 0;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView likeButton;
        public TextView titleView;
        public TextView likesView;
        public ImageView previewImage;
        public RelativeLayout clickArea;
        public RelativeLayout cardLayout;
        public RelativeLayout premiumBadge;
        public ImageView premiumIcon;
        public TextView premiumLabel;
        public FrameLayout adContainer;

        public ThemeViewHolder(View view) {
            super(view);
            itemView = view;
            cardLayout = view.findViewById(2131428837);
            titleView = itemView.findViewById(2131429231);
            likesView = itemView.findViewById(2131429233);
            likeButton = itemView.findViewById(2131428203);
            previewImage = itemView.findViewById(2131428280);
            clickArea = itemView.findViewById(2131428782);
            premiumLabel = view.findViewById(2131429221);
            premiumIcon = view.findViewById(2131427719);
            premiumBadge = view.findViewById(2131428349);
            adContainer = view.findViewById(2131427435);
            // Card width is half the stored screenWidth (default 720, so 360), and the height is
            // that width less dpToPx(30).
            int cardWidth = PreferenceHelper.getIntOrDefault(activity, "screenWidth", 720) / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidth, cardWidth - AbstractUIUtils.dpToPx(activity, 30));
            cardLayout.setLayoutParams(layoutParams);
        }
    }
}
