package app.keyboard.popups;

import android.view.View;
import android.view.inputmethod.InputConnection;

import app.keyboard.KeyboardInputService;

/**
 * Pastes the clipboard into the editor.
 */
public class PasteClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        InputConnection connection = KeyboardInputService.instance.getCurrentInputConnection();
        if (connection == null) {
            return;
        }
        connection.performContextMenuAction(android.R.id.paste);
    }
}
