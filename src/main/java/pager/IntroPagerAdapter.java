package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import dialogs.LoadingDialogBase;

/**
 * The intro pages, in the order they were added to fragments.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    public final List<LoadingDialogBase> fragments = new ArrayList<>();

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
