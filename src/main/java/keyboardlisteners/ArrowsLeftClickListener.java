package keyboardlisteners;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import settings.AppSettings;

/**
 * The expand arrow of the left side panel: leaves one-handed mode for the full-width keys.
 */
public class ArrowsLeftClickListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public ArrowsLeftClickListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        AppSettings.getInstance().setOneHandedMode(3);
        inputView.updateLayoutSizes(inputView.numbersView.getVisibility() == View.VISIBLE);
    }
}
