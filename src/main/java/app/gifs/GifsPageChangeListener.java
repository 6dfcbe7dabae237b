/*
 * Reacts to category page changes. Without a network connection it shows the offline layout and
 * stops. Otherwise it binds the selected tab, keeps the pager and the indicator's navigator on
 * that index, and shows the tag list for page 0 or the GIF grid for any other page.
 */
package app.gifs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.helpers.AppUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;
import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;

public class GifsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TAppGifsActivity activity;
    /**
     * Holds tab titles; each element must be a String, since onPageSelected casts it.
     */
    public final ArrayList items;

    public GifsPageChangeListener(TAppGifsActivity src, ArrayList list) {
        activity = src;
        items = list;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Returning here leaves the tabs, indicator and visible layouts as they were.
        if (!AppUtils.isNetworkConnected(activity)) {
            activity.showOfflineLayout();
            return;
        }
        activity.bindTabViews((String) items.get(i), i);
        activity.categoryPager.setCurrentItem(i);
        // The navigator may still be null, in which case only the pager moves; when set, it must
        // be a CommonNavigator because of the cast.
        IPagerNavigator indicatorHolder = activity.categoryIndicator.navigator;
        if (indicatorHolder != null) {
            ((CommonNavigator)indicatorHolder).onPageSelected(i);
        }
        // Page 0 is the tags page: the GIF layout is hidden and the tag list shown.
        if (i == 0) {
            activity.gifsLayout.setVisibility(View.GONE);
            activity.tagsRecyclerView.setVisibility(View.VISIBLE);
            return;
        }
        activity.gifsLayout.setVisibility(View.VISIBLE);
        activity.tagsRecyclerView.setVisibility(View.GONE);
    }
}
