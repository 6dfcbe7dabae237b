/*
 * Builds the keyboard's menu panel: a toolbar with a back button and a tab strip above a ViewPager
 * that holds two prebuilt pages, a theme selector and a settings menu. The constructor inflates
 * the layout, creates both page views once, hands them to MenuPagerAdapter, links the tabs to the
 * pager and registers a PageChangeListener. That listener writes the selected position back into
 * currentPagerPosition and reads pagerAdapter and pageSelectedListener from this view.
 * setKeyboardTheme styles the tabs the constructor created, so it must run after construction; it
 * also forwards the theme to the settings page.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.menu.KeyboardMenuView;
import theme.KeyboardTheme;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.themes.list.ThemeSelectorView;

/** Class for the Menu on the Keyboard */
public class NewMyMenuKeyboardView extends FrameLayout {
	/**
	 * The enum order is not the tab order, because MenuPagerAdapter.pageAt fixes the positions;
	 * getCount uses only the number of constants.
	 */
	public enum Page {
		SETTINGS,
		THEMES
	}
	
	public MenuPagerAdapter pagerAdapter;
	public ViewGroup contentContainer;
	
	public ViewGroup toolbar;
	public ImageButton backButton;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public PageSelectedListener pageSelectedListener;
	/**
	 * PageChangeListener writes this on each page selection; it starts at 0 and the constructor's
	 * explicit onPageSelected(0) sets it again.
	 */
	public int currentPagerPosition = 0;
	
	public KeyboardMenuView settingsPage;
	public ThemeSelectorView themesPage;

	/**
	 * Has no methods; PageChangeListener only checks whether one is set before it clears a stored
	 * flag when the themes page opens.
	 */
	public interface PageSelectedListener {
	}
	public class MenuPagerAdapter extends PagerAdapter {
		/**
		 * Maps pager positions to pages: 0 is THEMES and 1 is SETTINGS, so themes is the first
		 * tab; any other index throws IllegalArgumentException.
		 */
		public Page pageAt(final int index) {
			switch (index) {
				case 0:
					return Page.THEMES;
				case 1:
					return Page.SETTINGS;
				default:
					throw new IllegalArgumentException();
			}
		}
		/**
		 * Reverse of pageAt, found by a linear scan over getCount positions; for example, SETTINGS
		 * returns 1.
		 */
		public int indexOf(final Page page) {
			for (int i = 0; i < getCount(); i++) {
				if (pageAt(i) == page) {
					return i;
				}
			}
			throw new IllegalArgumentException();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the shared page view without discarding it, so instantiateItem can reattach
			// the same object later.
			container.removeView((View)object);
		}

		@Override
		public int getCount() {
			return Page.values().length;
		}

		/**
		 * Returns the single view built in the constructor for that page instead of creating one,
		 * so the same object is reattached whenever the pager rebuilds the position;
		 * isViewFromObject depends on that identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			switch (pageAt(position)) {
				case SETTINGS: view = settingsPage; break;
				case THEMES:   view = themesPage; break;
				default: throw new IllegalArgumentException();
			}
			container.addView(view, 0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}
	
	/** Constructor */
	public NewMyMenuKeyboardView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// Applied to the context before inflating, so the inflated views and the page views
		// created below resolve their styles against it.
		context.setTheme(2132017162);
		
		LayoutInflater.from(context).inflate(2131624314, this);
		pagerAdapter = new MenuPagerAdapter();
		toolbar = findViewById(R.id.my_menu_toolbar);
		backButton = toolbar.findViewById(R.id.myapp_menu_back_button);
		tabLayout = toolbar.findViewById(R.id.my_menu_tab_layout);
		contentContainer = findViewById(R.id.my_menu_content_container);

		// Both pages are created up front and kept for the life of this view; the adapter only
		// attaches and detaches them.
		settingsPage = new KeyboardMenuView(context);
		themesPage = new ThemeSelectorView(context);

        viewPager = (ViewPager) findViewById(R.id.my_menu_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, which the loop below then fetches
        // with getTabAt.
        tabLayout.setupWithViewPager(viewPager);

        // Creating tabs
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(2131624317);
            // Marks only the tab at the selected position as selected, so the selected-state icon
            // set in setKeyboardTheme shows on it.
            tab.view.setSelected(i == tabLayout.getSelectedTabPosition());
        }

        final PageChangeListener pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        
        // Calls the listener directly for position 0 so currentPagerPosition and
        // KeyboardViewController.sCurrentPage are set before any swipe happens.
        pageChangeListener.onPageSelected(0);
	}

	
    public Drawable tintDrawable(final int resId, final int color) {
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource; MULTIPLY scales each color channel of the icon
        // by the given color.
        final Drawable icon = ContextCompat.getDrawable(getContext(), resId).mutate();
        icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return icon;
    }

	public void setKeyboardTheme(final KeyboardTheme theme) {
		
		tabLayout.setSelectedTabIndicatorColor(getResources().getColor(2131100588));

		// Icon colors
		for (int i = 0; i < tabLayout.getTabCount(); i++) {

			final TabLayout.Tab tab = tabLayout.getTabAt(i);
			// The page comes from the adapter, so each tab gets the icon for the page at its
			// position rather than in enum order.
			final Page page = pagerAdapter.pageAt(i);
			final int iconId;
			switch (page) {
                case SETTINGS:
                    iconId = 2131231470; break;
                case THEMES:
                    iconId = 2131231473; break;
                default:        throw new IllegalArgumentException();
			}

			final int iconColorDeselected = getResources().getColor(2131100530);
			final int iconColorSelected = getResources().getColor(2131100529);

			//
			// Changing colors of the Tab icon
			//
            final StateListDrawable tabIcons = new StateListDrawable();
            // StateListDrawable uses the first state set that matches, and an empty set matches
            // every state, so the selected entry must be added before the empty one or it would
            // never be chosen.
            tabIcons.addState(
            		new int[]{android.R.attr.state_selected},
                    tintDrawable(iconId, iconColorSelected)
            );
            tabIcons.addState(
            		new int[]{},
                    tintDrawable(iconId, iconColorDeselected)
            );
            tab.setIcon(tabIcons);
		}
		// Only the settings page receives the theme; the themes page is not restyled here.
		settingsPage.setKeyboardTheme(theme);

		backButton.setImageDrawable(tintDrawable(2131231504, Color.WHITE));
		contentContainer.setBackgroundColor(Color.parseColor("#EEEEEE"));
	}

	public TabLayout getEntireTabLayout() { return tabLayout; }

	public KeyboardMenuView getSettingsPage() { return settingsPage; }

    public ThemeSelectorView getThemesPage() { return themesPage; }

	public int getmCurrentPagerPosition() {
		return currentPagerPosition;
	}

	public void setBackButtonClickListener(final OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public void setLastCategoryState(final int pagePosition) {
		// Moving to a different position fires onPageSelected in the registered listener, which
		// updates currentPagerPosition and the shared current page.
		viewPager.setCurrentItem(pagePosition);
	}

	public void setPageSelectedListener(final PageSelectedListener pageSelectedListener) {
		this.pageSelectedListener = pageSelectedListener;
	}

}
