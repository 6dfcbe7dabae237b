/*
 * Pages over a caller-filled list of ready-made views. A view is added to the pager container when
 * its page is created and removed when the page is destroyed, and each page's key object is the
 * view itself.
 */
package app.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
    public ArrayList<View> views = new ArrayList<>();

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views.get(position));
    }

    public int getCount() {
        return this.views.size();
    }

    public int getItemPosition(Object object) {
        int index = this.views.indexOf(object);
        // A view no longer in the list maps to -2, PagerAdapter.POSITION_NONE, so after
        // notifyDataSetChanged its page is destroyed.
        return index == -1 ? -2 : index;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.views.get(position);
        container.addView(view);
        return view;
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return arg0 == arg1;
    }
}
