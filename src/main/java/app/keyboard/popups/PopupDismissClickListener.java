/*
 * Click handler that hides a given popup layout and then asks the input view to lay out the
 * keyboard area again, using coordinates fixed when the listener was built.
 */
package app.keyboard.popups;

import android.view.View;
import android.widget.LinearLayout;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Hides the given layout and lays out the keyboard area again.
 */
public class PopupDismissClickListener implements View.OnClickListener {
	public final MyAppInputView inputView;
	public final LinearLayout popupLayout;
	public final int anchorX;
	public final int anchorY;
	public final int rawX;
	public final int rawY;

	public PopupDismissClickListener(MyAppInputView inputView, LinearLayout popupLayout, int anchorX, int anchorY, int rawX, int rawY) {
		this.inputView = inputView;
		this.popupLayout = popupLayout;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.rawX = rawX;
		this.rawY = rawY;
	}

	@Override
	public void onClick(View v) {
		popupLayout.setVisibility(View.GONE);
		// Arguments go in the order anchorX, anchorY, rawX, the literal 1, then rawY, which is not
		// the constructor's order.
		inputView.layoutKeyboardArea(anchorX, anchorY, rawX, 1, rawY);
	}
}
