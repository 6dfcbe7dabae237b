package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu;

import androidx.viewpager.widget.ViewPager;

import app.keyboard.KeyboardViewController;
import settings.AppSettings;

/** Class that is used to detect when a page is changed */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

	public final NewMyMenuKeyboardView menuView;
	
	public PageChangeListener(final NewMyMenuKeyboardView menuView) {
		this.menuView = menuView;
	}
	
	/** Called when a new page is positioned at the center of the screen */
	@Override
	public void onPageSelected(final int position) {
		// Keeps the menu's stored position and the shared KeyboardViewController page in step with
		// the pager.
		menuView.currentPagerPosition = position;
		
		final NewMyMenuKeyboardView.Page page = menuView.pagerAdapter.pageAt(position);
		KeyboardViewController.sCurrentPage = page;
		
        final NewMyMenuKeyboardView.PageSelectedListener listener = menuView.pageSelectedListener;
        // The stored flag is reset only when a PageSelectedListener has been set and the THEMES
        // page was selected.
        if (listener != null) {
        	// Opening the themes page resets the stored flag
        	if (page == NewMyMenuKeyboardView.Page.THEMES) {
        		final AppSettings settings = AppSettings.getInstance();
        		settings.editor.putBoolean(settings.context.getString(2131952032), false);
        		settings.editor.commit();
        		settings.editor.apply();
        	}
        }
	}

	/** Called when the state of the viewpager is changed */
	@Override
	public void onPageScrollStateChanged(final int state) { }

	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) { }
	

}
