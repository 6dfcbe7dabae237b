package app.keyboard.popups;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import app.keyboard.KeyboardInputService;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Moves the cursor down one step, extending the selection in selection mode; repeats while held.
 */
public class MoveDownAction implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        InputConnection connection = KeyboardInputService.instance.getCurrentInputConnection();
        if (connection == null) {
            return;
        }
        int meta = MyAppInputView.isPasting ? KeyEvent.META_SHIFT_ON : 0;
        long now = System.currentTimeMillis();
        connection.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0, meta));
        connection.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, 0, meta));
    }
}
