/*
 * Page-change listener that keeps the tab UI in step with the pager: on each selection it calls
 * setupTabPage, sets the pager item, updates the indicator's navigator when one exists, and swaps
 * which list is visible. The scroll callbacks do nothing.
 */
package app.keyboard.popups;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * ViewPager.OnPageChangeListener that synchronizes the lists and the tab
 * indicator when the active page changes.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	public final MyAppInputView inputView;
	public final ArrayList titles;

	public TabPageChangeListener(MyAppInputView inputView, ArrayList titles) {
		this.inputView = inputView;
		this.titles = titles;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
	    // Any exception inside, such as an index beyond titles, silently stops the remaining
	    // steps.
	    try {
		    inputView.setupTabPage((String) titles.get(i), i);
		    inputView.tabPager.setCurrentItem(i);
		    dg.a_2 navigator = inputView.tabIndicator.a;
		    // The navigator can be null, in which case the indicator update is skipped.
		    if (navigator != null) {
			    ((eg.a_2) navigator).c(i);
		    }

		    // Same toggle as LanguageTabAdapter: page 0 shows tags, other pages show gifs and hide
		    // the search header.
		    if (i == 0) {
			    inputView.gifsRecyclerView.setVisibility(View.GONE);
			    inputView.tagsRecyclerView.setVisibility(View.VISIBLE);
		    } else {
			    inputView.gifsRecyclerView.setVisibility(View.VISIBLE);
			    inputView.tagsRecyclerView.setVisibility(View.GONE);
			    inputView.searchHeaderLayout.setVisibility(View.GONE);
		    }
	    } catch (Exception xe) {
	    }
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
