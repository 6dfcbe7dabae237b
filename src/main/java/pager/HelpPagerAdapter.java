package pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * The help screen's pages: one full-page picture each, in order.
 */
public class HelpPagerAdapter extends PagerAdapter {
    public static final int[] PAGES = {R.drawable.help_page_1, R.drawable.help_page_2, R.drawable.help_page_3};

    public final Activity activity;

    public HelpPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageResource(PAGES[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
