package app.keyboard.popups;

import android.view.View;
import android.view.inputmethod.InputConnection;

import app.keyboard.KeyboardInputService;

/**
 * Deletes all text of the editor.
 */
public class ClearClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        InputConnection connection = KeyboardInputService.instance.getCurrentInputConnection();
        if (connection == null) {
            return;
        }
        connection.performContextMenuAction(android.R.id.selectAll);
        connection.commitText("", 1);
    }
}
