package app.theme;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Hosts the theme tabs and listens to its own pager for page changes.
 */
public class ThemePagerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    public ThemePagerAdapter pagerAdapter;
    /**
     * Static, so every instance and any outside caller share the pager from the most recent
     * onCreateView.
     */
    public static ViewPager viewPager;
    public SmartTabLayout tabLayout;
    /**
     * Tab order must match the positions in ThemePagerAdapter.getItem(); the page count is this array's
     * length, six.
     */
    public String[] tabTitles = new String[]{"MY THEMES", "SPECIAL", "TRENDING", "NEW", "ANIMATED", "CATEGORY"};

    // Constructors
    public ThemePagerFragment() {
    }

    public Activity activity;

    /**
     * onCreateView sets activity to the attached activity, and the adapter hands this field to
     * every tab page.
     */
    @SuppressLint("ValidFragment")
    public ThemePagerFragment(Activity activity) {

        this.activity = activity;

    }


    // Return the layout for the tab as a view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.theme_pager_fragment, container, false);
        viewPager=(ViewPager)v.findViewById(R.id.view_pager);
        setRetainInstance(true);
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        activity = getActivity();
        pagerAdapter= new ThemePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side alive, so with six tabs a middle page keeps all of them
        // loaded.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        tabLayout=(SmartTabLayout)v.findViewById(R.id.viewpagertab);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip reads titles and count from the pager's adapter, so the adapter must be
        // set before this call.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        return v;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        viewPager.setCurrentItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    public class ThemePagerAdapter extends FragmentStatePagerAdapter {

        // A casual constructor that receives a fragment manager, necessary to pass to the parent constructor
        public ThemePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Fragment for each tab position
        @Override
        public Fragment getItem(int tabPosition) {

            // Positions 0 to 5 line up with tabTitles; any other position falls back to a
            // TrendingFragment.
            switch (tabPosition) {
                case 0: {
                    return new app.dialogs.ThemeListFragment(activity);
                }
                case 1:
                    return new ThemeListFragment2(activity);
                case 2:
                    return new TrendingFragment(activity);
                case 3:
                    return new TrendingThemesFragment(activity);
                case 4:
                    return new ThemeListFragment(activity);
                case 5:
                    return new CategoryFragment(activity);

                default:
                    return new TrendingFragment(activity);
            }
        }

        // How many pages to show
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        // Tab CharSequence Titles
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position].toUpperCase();
        }
    }

}
