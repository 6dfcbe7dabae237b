/*
 * Click handler that sends a down-arrow key event to the editor through the input view's input
 * connection.
 */
package app.keyboard.popups;

import android.view.KeyEvent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Sends a DPAD_DOWN key event to the input method.
 */
public class DownKeyClickListener implements View.OnClickListener {

    public final MyAppInputView inputView;

    public DownKeyClickListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        // KeyEvent(action, code) builds an ACTION_MULTIPLE event for KEYCODE_DPAD_DOWN.
        inputView.keyboardActionListener.g.connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DPAD_DOWN));
    }
}
