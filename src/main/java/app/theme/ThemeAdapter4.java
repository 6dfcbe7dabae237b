/*
 * Binds Theme items to searchtheme_item cards. Previews ending in ".gif" load through
 * com.koushikdutta.ion builders and all others through Picasso, both over a random placeholder.
 * Binding also sets the premium badge, a shortened title and a likes label, and attaches three
 * listeners built from this adapter and the theme. openThemeDetail starts the detail screen,
 * marking the source "Animated" or "Category" by preview extension, then uses the stored click
 * count to run showExtraClickAd now, after 800 ms, or not at all. All preference access goes
 * through the prefs and single editor made in the constructor.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ThemeAdapter4 extends RecyclerView.Adapter {

    public ArrayList<Theme> themes;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Activity activity;
    public PremiumManager themeHelper;

    public long lastClickTime = 0;

    public int[] placeholderIds = { R.drawable.pic_place_holder_m_one, R.drawable.pic_place_holder_m_two, R.drawable.pic_place_holder_m_three, R.drawable.pic_place_holder_m_four };

    public ThemeAdapter4(Activity context, ArrayList<Theme> themes) {
        this.activity = context;
        this.themes = themes;

        themeHelper = new PremiumManager(activity.getApplicationContext());

        prefs = PrefsHelper.getPrefs(activity);
        editor = prefs.edit();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView heart;
        public ImageView thumbnail;
        public RelativeLayout clickArea;
        public RelativeLayout cardLayout;
        public View itemView;
        public TextView title;
        public TextView likes;
        public TextView badge;
        public ImageView premiumIcon;
        public RelativeLayout badgeContainer;

        public ThemeViewHolder(View v) {
            super(v);

            itemView = v;

            this.title =  itemView.findViewById(R.id.theme_name);
            this.likes = itemView.findViewById(R.id.likes);
            heart = itemView.findViewById(R.id.image);
            thumbnail = itemView.findViewById(R.id.themeImageView);
            clickArea = itemView.findViewById(R.id.theme_area_click);
            cardLayout = itemView.findViewById(R.id.theme_card_id);

            // Premium badge views
            badge = itemView.findViewById(R.id.badge);

            premiumIcon = itemView.findViewById(R.id.premiumIcon);

            badgeContainer = itemView.findViewById(R.id.badgeContainer);

            // Width is half the stored screenWidth (default 720) and height is 30 dp less than
            // that. With 720 at density 3 that is 360 by 270 px.
            int screenWidth = PreferenceHelper.getIntOrDefault(activity, "screenWidth", 720);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, (screenWidth / 2) - AbstractUIUtils.dpToPx(activity, 30));
            cardLayout.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the search card layout, so ThemeViewHolder looks up the same view ids as
        // SearchThemeAdapter's holder.
        int layout = R.layout.searchtheme_item;

        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new ThemeViewHolder(v);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {

        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;

        // Any exception thrown while binding is caught below. Binding then stops at the failing
        // step, and the views not yet set keep what the recycled holder showed before.
        try {

            final Theme theme = themes.get(position);

            Random random = new Random();
            int rand_num = random.nextInt(placeholderIds.length);


            // The suffix check is case-sensitive: "x.gif" takes the Ion path and "x.GIF" the
            // Picasso path. openThemeDetail uses the same test to set from_flg.
            if (theme.preview.endsWith(".gif")) {
                com.koushikdutta.ion.u_2 requestBuilder = (com.koushikdutta.ion.u_2) com.koushikdutta.ion.i_2.b(activity);
                requestBuilder.f(theme.preview);
                com.koushikdutta.ion.m_2 imageBuilder = new com.koushikdutta.ion.m_2(requestBuilder);
                imageBuilder.e = placeholderIds[rand_num];
                imageBuilder.a(placeholderIds[rand_num]);
                imageBuilder.b(holder.thumbnail);
            } else {

                RequestCreator r = Picasso.with(activity)
                        .load(theme.preview);

                // The placeholder also serves as the error image, so a failed load leaves a
                // placeholder rather than an empty view.
                r.placeholder(placeholderIds[rand_num]);
                r.error(placeholderIds[rand_num]);

                r.into(holder.thumbnail, null);
            }


            // ================= PREMIUM BADGE =================

            if (themeHelper.isPremiumEnabled()) {

                // Free themes (PremiumManager.isFree on isShow) show isShow upper-cased without
                // the icon, and others show "Premium" with it.
                holder.badgeContainer.setVisibility(View.VISIBLE);

                if (PremiumManager.isFree(theme.isShow)) {
                    holder.premiumIcon.setVisibility(View.GONE);
                    holder.badge.setText(theme.isShow.toUpperCase() + " ");
                } else {
                    holder.premiumIcon.setVisibility(View.VISIBLE);
                    holder.badge.setText("Premium ");
                }

            } else {
                holder.badgeContainer.setVisibility(View.GONE);
            }

            // This runs after the premium branch, so an ad-free user never sees the badge, even
            // when premium is enabled.
            if (themeHelper.isAdFree()) {
                holder.badgeContainer.setVisibility(View.GONE);
            }


            // Names over 20 characters keep the first 19 and add "...", so a 30-character name
            // shows as 22 characters.
            if (theme.displayName.length() > 20) {
                String truncatedName = theme.displayName.substring(0, 19) + "...";
                holder.title.setText(truncatedName);
            } else {
                holder.title.setText(theme.displayName);
            }


            // likes is parsed as an integer: "7" shows "7+", and "0" or a negative value shows as
            // stored. A non-number throws into the surrounding catch.
            if (Integer.parseInt(theme.likes) > 0)
                holder.likes.setText("" + theme.likes + "+");
            else
                holder.likes.setText("" + theme.likes);



                holder.heart.setOnClickListener(new ThrottledThemeClickListener(this, theme));

            holder.cardLayout.setOnClickListener(new ThrottledThemeClickListener2(this, theme));
            holder.clickArea.setOnClickListener(new ThrottledThemeClickListener3(this, theme));


        } catch (Exception e) {
        }

    }

    /**
     * url is sent under both the url and pkg_name keys.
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

        if (theme.preview.endsWith(".gif")) {
            intent.putExtra("from_flg", "Animated");
        } else {
            intent.putExtra("from_flg", "Category");
        }
        intent.putExtra("is_show", theme.isShow);

        activity.startActivity(intent);

        // Interstitial Ad
        if (Integer.parseInt(prefs.getInt("TotalClickCount", 0) + "") % Integer.parseInt(prefs.getInt("ClickCount", 2) + "") == 0) {
            // Reached only when TotalClickCount is a multiple of ClickCount (default 2).
            // withHandler (default false) chooses an 800 ms delay through ControllerRunnable2 over
            // an immediate ad.
            if (prefs.getBoolean("withHandler", false)) {
                Handler handler = new Handler();
                handler.postDelayed(new ControllerRunnable2(this), 800);
            } else {
                showExtraClickAd();
            }
        }
        // The counter is updated after the check, so with the default count 0 the first open
        // qualifies. With ClickCount 3, the opens at counts 0, 3 and 6 are followed by an ad if
        // each open adds one.
        PrefUtils.incrementInt(prefs, "TotalClickCount", 0, 1, editor, "TotalClickCount");
        editor.apply();
        editor.commit();
    }

    /**
     * ExtraThemeClickFull picks AdMob or AdX, or for "ad-adx" alternates on
     * ExtraThemeClickFullAds, starting with AdMob. Any other value, including the default "none",
     * shows nothing.
     */
    public final void showExtraClickAd() {

        if (    prefs.getString("ExtraThemeClickFull","none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobFull(activity);
        }  else if (  prefs.getString("ExtraThemeClickFull","none").equals("adx")) {
            AdManager.getInstance(activity).showAdxFull(activity);
        } else if (  prefs.getString("ExtraThemeClickFull","none").equals("ad-adx")) {
            if ( prefs.getBoolean("ExtraThemeClickFullAds",true)) {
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
        // Returns 0 for a null list instead of throwing.
        return null != themes ? themes.size() : 0;
    }


}
