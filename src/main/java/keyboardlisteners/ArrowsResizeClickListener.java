package keyboardlisteners;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Moves the side panel from the left of the keys to the right, at the same sizes.
 */
public class ArrowsResizeClickListener implements View.OnClickListener {
    public final MyAppInputView inputView;
    public final int keyboardWidth;
    public final int keyboardHeight;
    public final int columnWidth;
    public final int sideWidth;

    public ArrowsResizeClickListener(MyAppInputView inputView, int keyboardWidth, int keyboardHeight, int columnWidth, int sideWidth) {
        this.inputView = inputView;
        this.keyboardWidth = keyboardWidth;
        this.keyboardHeight = keyboardHeight;
        this.columnWidth = columnWidth;
        this.sideWidth = sideWidth;
    }

    @Override
    public void onClick(View view) {
        inputView.oneHandedLeftLayout.setVisibility(View.GONE);
        inputView.layoutKeyboardArea(keyboardWidth, keyboardHeight, columnWidth, 0, sideWidth);
    }
}
