package panels;

import app.keyboard.KeyboardInputService;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;

/**
 * Lets the strip's control buttons reach the input service.
 */
public class ControlStripListener implements TMySuggestionStripView.ControlListener {
    public final KeyboardInputService service;

    public ControlStripListener(KeyboardInputService service) {
        this.service = service;
    }
}
