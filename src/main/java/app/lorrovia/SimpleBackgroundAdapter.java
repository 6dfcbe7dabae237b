/*
 * Backs the grid of still backgrounds: each cell loads its thumbnail from the BASE_URL preference
 * plus the item's path, shows an overlay and animation until the item is marked downloaded, and
 * gets a SimpleClickListener for its position. The constructor, listed last, must run before any
 * holder is built, since each SimpleViewHolder applies the layoutParams it sizes. Click listeners
 * read prefs and editor, set and clear the downloading flag, and call showAd when a download ends.
 */
package app.lorrovia;

import android.annotation.SuppressLint;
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
import app.model.BackgroundItem;
import app.helpers.PrefsHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.List;
import java.util.Random;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppSimpleBackgroundsActivity;

public class SimpleBackgroundAdapter extends RecyclerView.Adapter {
    public  TAppSimpleBackgroundsActivity activity;
    public  List<BackgroundItem> items;
    public BackgroundItem selected = null;
    public  SharedPreferences prefs;
    public  SharedPreferences.Editor editor;
    /**
     * Placeholder and error images for Glide; one is drawn at random on every bind.
     */
    public int [] placeholderIds ={2131230897,2131230898,2131230899,2131230900};
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * One flag for all cells; while it is true, every tap only shows a toast.
     */
    public boolean downloading=false;
    /**
     * Keyed by "SimpleBgFull": "admob" or "adx" pick one network, "ad-adx" alternates using
     * "SimpleBgFullAds1", which starts true, so calls go Admob, Adx, Admob; any other value shows
     * nothing.
     */
    public static void showAd(final SimpleBackgroundAdapter adapter) {
        String strFullAds = adapter.prefs.getString("SimpleBgFull","none");
        if( strFullAds.equals("admob")) {
            AdManager.getInstance(adapter.activity).showAdmobInterstitial(adapter.activity);
        } else if( strFullAds.equals("adx")) {
            AdManager.getInstance(adapter.activity).showAdxInterstitial(adapter.activity);
        } else if( strFullAds.equals("ad-adx")) {
            if (adapter.prefs.getBoolean("SimpleBgFullAds1", true)) {
                adapter.editor.putBoolean("SimpleBgFullAds1", false);
                AdManager.getInstance(adapter.activity).showAdmobInterstitial(adapter.activity);
            } else {
                adapter.editor.putBoolean("SimpleBgFullAds1", true);
                AdManager.getInstance(adapter.activity).showAdxInterstitial(adapter.activity);
            }
            adapter.editor.commit();
            adapter.editor.apply();
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView image;
        public LottieAnimationView animation;
        public RelativeLayout layout;
        public CircleProgressBar progress;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131429259);
            layout = itemView.findViewById(2131428384);
            image = itemView.findViewById(2131427546);
            animation = itemView.findViewById(2131427482);
            progress = itemView.findViewById(2131428709);
            // All cells share this one LayoutParams object, sized in the constructor.
            layout.setLayoutParams(layoutParams);
        }
    }


    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        final SimpleViewHolder maHolder = (SimpleViewHolder) holder;
        // Overwritten on each bind, so it holds the last bound item.
        selected = items.get(position);
        // Index ranges from 0 to length minus 1; with four ids that is 0, 1, 2 or 3.
        int item = new Random().nextInt(placeholderIds.length);

        // The same random id serves as placeholder and error image; an unset BASE_URL leaves only
        // the item's path as the URL.
        RequestManager imagesLoader = Glide.with(activity);
        ((RequestBuilder) ((RequestBuilder) imagesLoader.load(prefs.getString("BASE_URL", "") + selected.thumbnailPath).placeholder(placeholderIds[item])).error(placeholderIds[item])).into(maHolder.image);

        // Both branches set both views because recycled holders may come from items in the other
        // state.
        if (items.get(position).downloaded) {
            maHolder.container.setVisibility(View.GONE);
            maHolder.animation.setVisibility(View.GONE);
        } else {
            maHolder.animation.setVisibility(View.VISIBLE);
            maHolder.container.setVisibility(View.VISIBLE);

        }
        // A fresh listener captures this position on each bind.
        maHolder.image.setOnClickListener(new SimpleClickListener(this, position, maHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, 2131624331, parent, false));
    }

    public SimpleBackgroundAdapter(TAppSimpleBackgroundsActivity activity, List<BackgroundItem> backgroundItems) {
        // Exceptions from any step are caught and dropped, leaving the fields after the failing
        // step unset.
        try {
            this.activity = activity;
            items = backgroundItems;
            prefs = PrefsHelper.getPreferences(activity);
            editor = prefs.edit();
            // Cell size is half the stored screen width by a third of it; the default 720 gives
            // 360 by 240 pixels.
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

    @Override
    public int getItemCount() {
        return items.size();
    }
}
