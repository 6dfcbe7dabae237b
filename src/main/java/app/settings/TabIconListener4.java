package app.settings;

import android.view.View;

/**
 * Tab icon 7 of the custom theme editor: shows page 6, the page onPageSelected maps to
 * this icon's tab.
 */
public class TabIconListener4 implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public TabIconListener4(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(6);
    }
}
