/*
 * Binds SearchThemeItem results to searchtheme_item cards: a Glide-loaded preview over a random
 * placeholder, a shortened title, a likes label and, when premium is enabled and the user is not
 * ad-free, a free or premium badge. Three views per card get listeners built from this adapter and
 * the item. openThemeDetail starts the theme detail screen with the item's fields as extras, then
 * applies the stored click-count rule to decide on a full-screen ad. showExtraClickAd picks the ad
 * network from ExtraThemeClickFull, and the ViewHolder sizes each card from a stored screen width.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;
import java.util.Random;

import app.ads.AdManager;
import app.diy.theme.PreferenceHelper;
import base.BaseActivity;
import picture.myphoto.keyboard.myphotokeyboard.R;
import prefs.PrefUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;
import app.helpers.PrefsHelper;
import premium.PremiumManager;

public class SearchThemeAdapter extends RecyclerView.Adapter {

    /**
     * Holds the most recently inflated item view; every onCreateViewHolder call overwrites it.
     */
    public View lastView;
    public BaseActivity activity;

    public Context context;
    public long lastClickTime = 0;

    public int[] placeholderIds = { R.drawable.pic_place_holder_m_one, R.drawable.pic_place_holder_m_two, R.drawable.pic_place_holder_m_three, R.drawable.pic_place_holder_m_four };

    public ArrayList<SearchThemeItem> themes;
    public Random random;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PremiumManager themeHelper;


    /**
     * rss must hold only SearchThemeItem elements, since the raw list is assigned to a typed
     * field.
     */
    public SearchThemeAdapter(Context action, ArrayList rss, BaseActivity activity) {
        context = action;
        themes = rss;
        this.activity = activity;

        themeHelper = new PremiumManager(action);

        prefs = PrefsHelper.getPrefs(activity);
        editor = prefs.edit();
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        SearchThemeViewHolder holder = (SearchThemeViewHolder) viewHolder;

        final SearchThemeItem feed = themes.get(position);

        // A new Random per bind chooses one of the four placeholders, which is shown while Glide
        // loads the preview.
        random = new Random();
        int rand_num = random.nextInt(placeholderIds.length);

        // Glide keeps only the decoded resource in its disk cache and skips the memory cache, so
        // rebinding a row reloads the preview from the disk cache or the network.
        RequestBuilder<Drawable> r = Glide.with(context).load((feed.preview));
        r.placeholder(placeholderIds[rand_num])
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(holder.thumbnail);

        // With premium enabled, free items (PremiumManager.isFree on isShow) show isShow
        // upper-cased with no premium icon, and others show "Premium" with the icon. The ad-free
        // check below runs last and hides the whole badge regardless.
        if (themeHelper.isPremiumEnabled()) {

            holder.badgeContainer.setVisibility(View.VISIBLE);

            if (PremiumManager.isFree(feed.isShow)) {
                holder.premiumIcon.setVisibility(View.GONE);
                holder.badge.setText(feed.isShow.toUpperCase() + " ");
            } else {
                holder.premiumIcon.setVisibility(View.VISIBLE);
                holder.badge.setText("Premium ");
            }

        } else {
            holder.badgeContainer.setVisibility(View.GONE);
        }

        if (themeHelper.isAdFree()) {
            holder.badgeContainer.setVisibility(View.GONE);
        }

        // Names over 20 characters become their first 19 plus "...". A 25-character name shows as
        // 22 characters, while a name of exactly 20 is shown whole.
        if (feed.displayName.length() > 20) {
            String truncatedName = feed.displayName.substring(0, 19) + "...";
            holder.title.setText(truncatedName);
        } else {
            holder.title.setText(feed.displayName);
        }

        // likes must be a decimal integer string or parseInt throws. Positive counts get a
        // trailing "+", so "12" shows "12+" and "0" shows "0".
        if (Integer.parseInt(feed.likes) > 0)
            holder.likes.setText("" + feed.likes + "+");
        else
            holder.likes.setText("" + feed.likes);




            holder.actionButton.setOnClickListener(new ThrottledOptionClickListener(this, feed));

        holder.cardLayout.setOnClickListener(new ThrottledOptionClickListener2(this, feed));
        holder.clickArea.setOnClickListener(new ThrottledOptionClickListener3(this, feed));

    }

    /**
     * pkg_name carries the same url value as url, and from_flg is always "Search" here.
     */
    public void openThemeDetail(SearchThemeItem theme) {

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
        intent.putExtra("from_flg", "Search");
        intent.putExtra("is_show", theme.isShow);

        activity.startActivity(intent);

        // Interstitial Ad
        if (Integer.parseInt(prefs.getInt("TotalClickCount", 0) + "") % Integer.parseInt(prefs.getInt("ClickCount", 2) + "") == 0) {
            // Reached when TotalClickCount is a multiple of ClickCount (default 2); the round trip
            // of both ints through String leaves their values unchanged. withHandler (default
            // false) picks an 800 ms delay through ControllerRunnable over an immediate ad.
            if (prefs.getBoolean("withHandler", false)) {
                Handler handler = new Handler();
                handler.postDelayed(new ControllerRunnable(this), 800);
            } else {
                showExtraClickAd();
            }
        }
        // The counter is updated only after the check, so with the default count 0 the very first
        // open qualifies for an ad.
        PrefUtils.incrementInt(prefs, "TotalClickCount", 0, 1, editor, "TotalClickCount");
        editor.apply();
        editor.commit();
    }

    /**
     * Makes the same network choice as CategoryAdapter, keyed by ExtraThemeClickFull. For "ad-adx"
     * it alternates on ExtraThemeClickFullAds from a default of true, so AdMob goes first.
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
        return themes.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = R.layout.searchtheme_item;

        lastView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new SearchThemeViewHolder(lastView);
    }

    public class SearchThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView actionButton;
        public ImageView thumbnail;
        public RelativeLayout clickArea;
        public RelativeLayout cardLayout;
        public View itemView;
        public TextView title;
        public TextView likes;
        public TextView badge;
        public ImageView premiumIcon;
        public RelativeLayout badgeContainer;

        public SearchThemeViewHolder(View v) {
            super(v);

            itemView = v;

            cardLayout = itemView.findViewById(R.id.theme_card_id);

            this.title =  itemView.findViewById(R.id.theme_name);
             this.likes = itemView.findViewById(R.id.likes);
            actionButton = itemView.findViewById(R.id.image);
            thumbnail = itemView.findViewById(R.id.themeImageView);
            clickArea = itemView.findViewById(R.id.theme_area_click);

            // Premium badge views
            badge = itemView.findViewById(R.id.badge);

            premiumIcon = itemView.findViewById(R.id.premiumIcon);

            badgeContainer = itemView.findViewById(R.id.badgeContainer);

            // Cards are half the stored screen width (default 720) wide and 30 dp shorter than
            // they are wide. With 720 at density 2 that is 360 by 300 px.
            int screenWidth = PreferenceHelper.getIntOrDefault(context, "screenWidth", 720);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, (screenWidth / 2) - AbstractUIUtils.dpToPx(activity, 30));
            cardLayout.setLayoutParams(layoutParams);
        }
    }
}
