/*
 * Scrolls the language tab strip so the tab tagged with the current language sits centred in the
 * scroller, then recolors the tabs. It reads measured widths, so it only works once the tabs have
 * been laid out.
 */
package app.keyboard.popups;

import android.view.View;
import android.widget.TextView;

import app.language2.LanguageManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;

/**
 * Runnable posted to scroll the tab strip so the currently-selected language
 * is visible, then refresh tab colors.
 */
public class ScrollToSelectedRunnable implements Runnable {

    public final LanguageTabsPopup owner;

    public ScrollToSelectedRunnable(LanguageTabsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        float offset = 0;
        float margin = 0;

        TMyAppLanguage currentLanguage = LanguageManager.getInstance().getCurrentLanguage();
        // Stays 0 when no tag matches, so the strip then centres on the first tab.
        int index = 0;
        for (int i = 0; i < owner.tabLayout.getChildCount(); ++i) {
            TextView tab = (TextView) owner.tabLayout.getChildAt(i);
            // Each tab must carry a non-null tag, because equals is called on it.
            if (tab.getTag().equals(currentLanguage)) {
                index = i;
                break;
            }
        }

        for (int i = 0; i < index; ++i) {
            View childAt = owner.tabLayout.getChildAt(i);
            offset += childAt.getMeasuredWidth();
        }

        // Adds half the gap between the tab's width and the scroller's width. With 100 px tabs,
        // index 3 and a 250 px scroller: 300 + (100 - 250) / 2 = 300 - 75 = 225.
        offset += (owner.tabLayout.getChildAt(index).getMeasuredWidth() - owner.scroller.getMeasuredWidth()) / 2;
        // A negative offset, which happens near the start of the strip, is clamped to 0.
        offset = (offset < margin) ? margin : offset;
        owner.scroller.setScrollX((int) offset);

        owner.refreshTabColors();
    }
}
