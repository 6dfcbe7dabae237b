package app.settings;

import android.view.View;

/**
 * Tab icon 8 of the custom theme editor: shows page 7, the page onPageSelected maps to
 * this icon's tab.
 */
public class TabIconListener5 implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public TabIconListener5(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(7);
    }
}
