package app.settings;

import android.view.View;

/**
 * Tab icon 4 of the custom theme editor: shows page 3, the page onPageSelected maps to
 * this icon's tab.
 */
public class TabIconListener1 implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public TabIconListener1(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(3);
    }
}
