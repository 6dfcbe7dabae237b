package app.settings;

import android.view.View;

/**
 * Tab icon 6 of the custom theme editor: shows page 5, the page onPageSelected maps to
 * this icon's tab.
 */
public class TabIconListener3 implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public TabIconListener3(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(5);
    }
}
