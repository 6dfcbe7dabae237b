package app.keyboard.popups;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Deletes the character before the cursor; repeats while held.
 */
public class DeleteAction implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        MyAppInputView.deleteCharBeforeCursor();
    }
}
