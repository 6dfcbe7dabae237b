/*
 * Supplies the category tab strip with its tab count, one line indicator, and one title view per
 * item. Each title is inflated from item_gif_tab with the item's text. Clicking a title binds that
 * tab and moves the pager and indicator to it, then swaps between the tag list for index 0 and the
 * GIF layout otherwise. Unlike page swipes, clicks do not check the network first.
 */
package app.gifs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

import utils.DimensionUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;

public class GifsTabAdapter extends CommonNavigatorAdapter {
    public final TAppGifsActivity activity;
    public final ArrayList items;

    public GifsTabAdapter(TAppGifsActivity activity2, ArrayList arrayList) {
        super();
        activity = activity2;
        items = arrayList;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        // Height 2dp, width 20dp and corner radius 1dp are converted to pixels for the current
        // display.
        linePagerIndicator.setLineHeight(DimensionUtils.dpToPx(context, 2.0d));
        linePagerIndicator.setLineWidth(DimensionUtils.dpToPx(context, 20.0d));
        linePagerIndicator.setRoundRadius(DimensionUtils.dpToPx(context, 1.0d));
        // The accelerating start and decelerating end (factor 2) shape how the line moves between
        // tabs.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(Color.parseColor("#736bff"));
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        CommonPagerTitleView customPagerTitleView = new CommonPagerTitleView(context);
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied. Each item must be a CharSequence for the title text cast below.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_gif_tab, null);
        ((TextView) inflate.findViewById(R.id.tab_title)).setText((CharSequence) items.get(i));
        customPagerTitleView.setContentView(inflate);
        // 5dp of padding on the left and right only, the same value used for both sides.
        int d = DimensionUtils.dpToPx(context, 5.0d);
        customPagerTitleView.setPadding(d, 0, d, 0);
        // The click listener captures this tab's index i, so each title view always selects its
        // own position.
        customPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.bindTabViews((String) items.get(i), i);
                activity.categoryPager.setCurrentItem(i);
                // Here the indicator itself receives onPageSelected, whereas swipes reach its
                // navigator instead.
                activity.categoryIndicator.onPageSelected(i);
                if (i == 0) {
                    activity.gifsLayout.setVisibility(View.GONE);
                    activity.tagsRecyclerView.setVisibility(View.VISIBLE);
                    return;
                }
                activity.gifsLayout.setVisibility(View.VISIBLE);
                activity.tagsRecyclerView.setVisibility(View.GONE);
            }
        });
        return customPagerTitleView;
    }
}
