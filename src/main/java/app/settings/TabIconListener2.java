package app.settings;

import android.view.View;

/**
 * Tab icon 5 of the custom theme editor: shows page 4, the page onPageSelected maps to
 * this icon's tab.
 */
public class TabIconListener2 implements View.OnClickListener {
    public final KeyboardSettingsFragment fragment;

    public TabIconListener2(KeyboardSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(4);
    }
}
