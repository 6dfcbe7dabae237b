/*
 * Binds a list of CategoryItem rows to category_listitem views, where each row is either a
 * category card or a native ad slot. Card rows load the thumbnail with Picasso over a randomly
 * chosen placeholder and attach a CategoryClickListener. That listener reads lastClickTime, prefs
 * and editor from this adapter and calls back into showExtraCategoryAd. Which ad network fills a
 * slot or a full-screen ad is chosen from string values in the SharedPreferences opened in the
 * constructor, and the value "ad-adx" alternates between the two AdManager calls using a stored
 * boolean that is flipped and saved on each use.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Random;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.PrefsHelper;

public class CategoryAdapter extends RecyclerView.Adapter {

    public ArrayList<CategoryItem> categories;

    public Activity activity;

    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime. Every
     * CategoryClickListener of this adapter shares it, so the 700 ms throttle applies across all
     * rows, not per row.
     */
    public long lastClickTime = 0;
    public Random random;

    /**
     * One of these four drawables is picked at random on each bind, so a recycled row may show a
     * different placeholder each time.
     */
    public int[] placeholderIds = { R.drawable.pic_place_holder_c_one, R.drawable.pic_place_holder_c_two, R.drawable.pic_place_holder_c_three, R.drawable.pic_place_holder_c_four };

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * The list is untyped, so every element must be a CategoryItem. title is the shown name and
     * imageUrl the thumbnail URL.
     */
    public CategoryAdapter(Activity context, ArrayList categories) {
        this.activity = context;
        this.categories = categories;

        prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        editor = prefs.edit();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_listitem, viewGroup, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        final CategoryItem category = categories.get(i);

        //admob native for category
        if (!category.title.equals("Ads")) {
            // A title exactly equal to "Ads" (case-sensitive) marks an ad row. Both visibilities
            // are set on every bind because holders are recycled between card rows and ad rows.
            holder.content.setVisibility(View.VISIBLE);
            holder.nativeAdContainer.setVisibility(View.GONE);

            holder.title.setText(category.title);

            random = new Random();
            int rand_num = random.nextInt(placeholderIds.length);

            RequestCreator r = Picasso.with(activity)
                    .load(category.imageUrl);
            r.placeholder(placeholderIds[rand_num]);
            r.into(holder.thumbnail, null);
            holder.itemView.setOnClickListener(new CategoryClickListener(this, category));
        } else {

            holder.content.setVisibility(View.GONE);
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
            FrameLayout adHolder = holder.nativeAdContainer;

              // CatFragNative selects the source: "admob" or "adx" use that network, and "ad-adx"
              // alternates. Any other value, including the default "none", passes the container to
              // LayoutResetHelper.resetLayout with 0 and View.GONE.
              if (prefs.getString("CatFragNative", "none").equals("admob")) {
                AdManager.getInstance(activity).showAdmobNative(activity, adHolder, false);
            } else if (prefs.getString("CatFragNative", "none").equals("adx")) {
                AdManager.getInstance(activity).showAdxNative(activity, adHolder, false);
            } else if (prefs.getString("CatFragNative", "none").equals("ad-adx")) {
                // Starting from the default true, the first ad-adx slot shows AdMob and stores
                // false, and the next shows AdX and stores true. The flag is shared by every ad
                // row.
                if (prefs.getBoolean("CatFragNativeAds", true)) {
                    editor.putBoolean("CatFragNativeAds", false);
                    AdManager.getInstance(activity).showAdmobNative(activity, adHolder, false);
                } else {
                    editor.putBoolean("CatFragNativeAds", true);
                    AdManager.getInstance(activity).showAdxNative(activity, adHolder, false);
                }
                editor.commit();
                editor.apply();
            } else {
                LayoutResetHelper.resetLayout(adHolder, 0, View.GONE);
            }
        }
    }

    /**
     * Makes the same three-way choice as the native slots, keyed by ExtraCategoryFullads, with
     * ExtraCategoryFullads1 as the alternation flag; any other value shows nothing.
     */
    public final void showExtraCategoryAd() {

         if (    prefs.getString("ExtraCategoryFullads","none").equals("admob")) {
            AdManager.getInstance(activity).showAdmobFull(activity);
        }  else if (  prefs.getString("ExtraCategoryFullads","none").equals("adx")) {
            AdManager.getInstance(activity).showAdxFull(activity);
        } else if (  prefs.getString("ExtraCategoryFullads","none").equals("ad-adx")) {
            if ( prefs.getBoolean("ExtraCategoryFullads1",true)) {
                editor.putBoolean("ExtraCategoryFullads1", false);
                AdManager.getInstance(activity).showAdmobFull(activity);
            } else {
                editor.putBoolean("ExtraCategoryFullads1", true);
                AdManager.getInstance(activity).showAdxFull(activity);
            }
            editor.commit();
            editor.apply();
        }

    }
    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView title;
        public ImageView thumbnail;
        public RelativeLayout content;

        public FrameLayout nativeAdContainer;

        public CategoryViewHolder(View v) {
            super(v);

            itemView = v;

            this.title =  itemView.findViewById(R.id.tv_category_name);
            thumbnail = itemView.findViewById(R.id.showImage);
            content =  itemView.findViewById(R.id.originalContent);
            nativeAdContainer = itemView.findViewById(R.id.native_container);

        }
    }
}
