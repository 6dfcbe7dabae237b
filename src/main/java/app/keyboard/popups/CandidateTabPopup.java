/*
 * Keyboard popup that shows a vertical column of text tabs and types the tapped tab's text through
 * the keyboard's action listener. The constructor inflates the layout, finds its child views and
 * reads a string array and the configured text size. populate then builds one TextView per given
 * string, and highlightTab restyles every tab so only the tapped one is fully opaque on the
 * selected background. Tab width and height come from unit and padding, so unit must be set before
 * populate or highlightTab runs.
 */
package app.keyboard.popups;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import java.util.Arrays;
import java.util.List;

import settings.AppSettings;

/**
 * Popup window with a row of text tabs; the selected tab is drawn highlighted.
 */
public class CandidateTabPopup extends PopupWindow {

    public interface PopupStyle {
    }

	public final TMyKeyboardView keyboard;

	public final View container;
	public final LinearLayout tabLayout;

	/**
	 * Tab height in pixels; a tab is four units wide minus padding on both sides. It starts at 0
	 * and nothing here assigns it.
	 */
	public int unit;
	/**
	 * Read from a dimension resource in the constructor and taken off each side of a tab's width.
	 */
	public float padding;
	public final int fontSize;
	public float dimFactor;
	public int tabSpacing;
	public float anchorX, anchorY;
	/** Tops of the three rows, stacked upward from the key. */
	public float firstRowY, secondRowY, thirdRowY;
	/** The texts the popup offers, one per tab. */
	public List<String> items;

	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView hintView;

    public PopupStyle style;

	public final int[] location = new int[2];
	/**
	 * Opaque red by default; highlightTab keeps its RGB and varies only the alpha.
	 */
	public int textColor = 0xffff0000;
	public Drawable normalBackground;
	public Drawable selectedBackground;

    public CandidateTabPopup(Context context, TMyKeyboardView keyboard) {
		View popupView = View.inflate(context, 2131624309, null);
		setContentView(popupView);

		Resources resources = context.getResources();
		padding = resources.getDimension(2131166458);

		View contentView = getContentView();
		this.keyboard = keyboard;
		container = contentView.findViewById(2131427529);
		tabLayout = contentView.findViewById(2131427829);
		titleView = contentView.findViewById(2131429305);
		subtitleView = contentView.findViewById(2131428054);
		hintView = contentView.findViewById(2131428022);

        // Loaded once here; populate works from the list passed to it rather than this field.
        items = Arrays.asList(context.getResources().getStringArray(2130903045));
		// Used as a pixel size, since every setTextSize call here passes COMPLEX_UNIT_PX.
		fontSize = AppSettings.getInstance().getTextSize();
	}

	/**
	 * One tab per item, a row of four cells each. Tapping a tab highlights it, types its text and
	 * closes the popup.
	 */
	public void populate(List<String> items) {
		// Clearing first lets populate be called again without stacking tabs from an earlier call.
		tabLayout.removeAllViews();
		tabLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			TextView tab = new TextView(getContentView().getContext());
			tab.setText(items.get(i));
			// The tag is the tab's index, which highlightTab compares to find the tapped tab.
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(textColor);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Highlighting is skipped unless both backgrounds are assigned, since
					// highlightTab calls setBounds on each.
					if (normalBackground != null && selectedBackground != null) {
						highlightTab((TextView) view);
					}
					keyboard.keyboardActionListener.onTextInput(((TextView) view).getText().toString());
					// The text is sent before the popup closes, so every tap both types and
					// dismisses.
					dismiss();
				}
			});
			// With unit 100 and padding 8, each tab is 384 px wide and 100 px tall.
			tabLayout.addView(tab, new LinearLayout.LayoutParams((int) (4 * unit - padding * 2), unit));
		}
	}

	/**
	 * Compares each child's Integer tag with equals, so the match is by index value. With
	 * textColor alpha 255, the tapped tab gets alpha 255 and the others (int)(255 * 0.5) = 127.
	 */
	public final void highlightTab(TextView tab) {
		int alpha = Color.alpha(textColor);
		int red = Color.red(textColor);
		int green = Color.green(textColor);
		int blue = Color.blue(textColor);

		normalBackground.setBounds(0, 0, (int) (4 * unit - padding * 2), unit);
		selectedBackground.setBounds(0, 0, (int) (4 * unit - padding * 2), unit);

		for (int i = 0; i < tabLayout.getChildCount(); ++i) {
			TextView childAt = (TextView) tabLayout.getChildAt(i);
			childAt.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			if (childAt.getTag().equals(tab.getTag())) {
				childAt.setTextColor(Color.argb(alpha, red, green, blue));
				childAt.setBackground(selectedBackground);
				childAt.setPressed(true);
			} else {
				childAt.setTextColor(Color.argb((int) (alpha * 0.5f), red, green, blue));
				childAt.setBackground(normalBackground);
				childAt.setPressed(false);
			}
			// setBackground can apply the drawable's own padding, so it is reset to zero after
			// each background change.
			childAt.setPadding(0, 0, 0, 0);
		}
	}
}
