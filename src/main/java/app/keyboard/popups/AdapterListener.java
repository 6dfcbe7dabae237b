package app.keyboard.popups;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Ties a GIF result adapter to the input view that shows it.
 */
public class AdapterListener {
    public final MyAppInputView inputView;

    public AdapterListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }
}
