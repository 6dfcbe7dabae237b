package app.keyboard.popups;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Turns selection mode on or off: while on, the move buttons extend the selection.
 */
public class SelectClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        MyAppInputView.isPasting = !MyAppInputView.isPasting;
        view.setSelected(MyAppInputView.isPasting);
    }
}
