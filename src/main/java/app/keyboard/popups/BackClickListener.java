package app.keyboard.popups;

import android.view.View;

import app.keyboard.KeyboardInputService;

/**
 * Leaves the panel for the keys.
 */
public class BackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        KeyboardInputService.instance.controller.inputView.hideAllPanels();
    }
}
