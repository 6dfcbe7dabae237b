package app.keyboard.popups;

import android.view.View;
import android.view.inputmethod.InputConnection;

import app.keyboard.KeyboardInputService;

/**
 * Selects all text of the editor.
 */
public class SelectAllClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        InputConnection connection = KeyboardInputService.instance.getCurrentInputConnection();
        if (connection == null) {
            return;
        }
        connection.performContextMenuAction(android.R.id.selectAll);
    }
}
