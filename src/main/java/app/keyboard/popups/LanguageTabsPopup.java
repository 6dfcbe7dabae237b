/*
 * Keyboard popup with a horizontally scrolling row of language tabs. The constructor inflates the
 * layout, sizes the window from dimension resources and finds the scroller and tab row. createTab
 * builds a styled tab for the caller to add. refreshTabColors dims every tab to half alpha and
 * then restores full alpha on the tab picked by findCenterTab, which reads the scroller's current
 * offset.
 */
package app.keyboard.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;

/**
 * Popup window with a horizontally scrolling row of language tabs; the tab
 * nearest the scroll position is drawn highlighted.
 */
public class LanguageTabsPopup extends PopupWindow {

    public interface TabStyle {
    }

    public final TMyKeyboardView keyboard;
	public final View container;
	public final HorizontalScrollView scroller;
	public final LinearLayout tabLayout;

	/**
	 * Upper limit on each tab's width, applied with setMaxWidth in createTab.
	 */
	public final int maxTabWidth;
	public final int tabTextSize;
	public float spacing;

	public final int[] location = new int[2];
	public Typeface typeface;

    public TabStyle style;
	public int textColor = 0xffff0000;

    public final List<TMyAppLanguage> languages = new ArrayList<>();

	public LanguageTabsPopup(Context context, TMyKeyboardView keyboard) {
		View popupView = View.inflate(context, 2131624312, null);
		setContentView(popupView);

		int w = context.getResources().getDimensionPixelSize(2131166451);
		int h = context.getResources().getDimensionPixelSize(2131166447);
        setWidth(w);
        setHeight(h);

		View contentView = getContentView();
		this.keyboard = keyboard;
		container = contentView.findViewById(2131427529);
		scroller = contentView.findViewById(2131428338);
		tabLayout = contentView.findViewById(2131428337);
		maxTabWidth = context.getResources().getDimensionPixelSize(2131166449);
		tabTextSize = context.getResources().getDimensionPixelSize(2131166448);
		context.getResources().getDimensionPixelSize(2131166450);
	}

	/**
	 * Picks the first child whose horizontal midpoint is at or past scrollX, which is the leftmost
	 * tab at least half in view. With scrollX 150 and 100 px tabs at x 0, 100, 200, the midpoints
	 * are 50, 150 and 250, so the second tab is returned.
	 */
	public final TextView findCenterTab() {
		int scrollX = scroller.getScrollX();
		for (int i = 0; i < tabLayout.getChildCount(); ++i) {
			TextView childAt = (TextView) tabLayout.getChildAt(i);
			if (childAt.getX() + childAt.getWidth() / 2 >= scrollX) {
				return childAt;
			}
		}
		// Fallback when no midpoint reaches scrollX. With no children, getChildAt returns null and
		// refreshTabColors would fail on it, so at least one tab must exist.
		return (TextView) tabLayout.getChildAt(tabLayout.getChildCount() / 2);
	}

    public void refreshTabColors() {
		int alpha = Color.alpha(textColor);
		int red = Color.red(textColor);
		int green = Color.green(textColor);
		int blue = Color.blue(textColor);
		
		for (int i = 0; i < tabLayout.getChildCount(); ++i) {
			TextView childAt = (TextView) tabLayout.getChildAt(i);
			// Half alpha for every tab: with alpha 255 this gives (int)(255 * 0.5) = 127.
			childAt.setTextColor(Color.argb((int) (alpha * 0.5f), red, green, blue));
			childAt.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		}
		
		TextView centerTab = findCenterTab();
		centerTab.setTextColor(Color.argb(alpha, red, green, blue));
		centerTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
	}

	/**
	 * Side padding is 12 dp, rounded by adding 0.5 before truncation; the last tab gets 30 dp on
	 * its right. At density 2.0 that is 24 px, or 60 px for the last tab. The tab is neither added
	 * to tabLayout nor tagged, and ScrollToSelectedRunnable calls equals on each tab's tag, so the
	 * caller must set both.
	 */
	public final TextView createTab(String title, boolean last) {
		float density = keyboard.getContext().getResources().getDisplayMetrics().density;
		int spacingPx = (int) (density * 12 + 0.5f);
		int lastSpacingPx = last ? (int) (density * 30 + 0.5f) : spacingPx;
		
		TextView result = new TextView(keyboard.getContext());
		result.setText(title);
		result.setMaxWidth(maxTabWidth);
		result.setPadding(spacingPx, 0, lastSpacingPx, 0);
		result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		result.setGravity(Gravity.CENTER);
		result.setTextColor(textColor);
		result.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		result.setTypeface(typeface);

		return result;
	}
}
