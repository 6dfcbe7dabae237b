/*
 * An EditText that lets its owner take over the Back key before the input method sees it; with no
 * Runnable set, Back follows the normal path.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class TAppCustomEditText extends EditText {

    public Runnable backKeyListener;

    public TAppCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key action is not checked, so the Runnable runs for key-down and for key-up alike.
        if (keyCode == KeyEvent.KEYCODE_BACK && backKeyListener != null) {
            backKeyListener.run();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setBackKeyListener(Runnable backKeyListener) {
        this.backKeyListener = backKeyListener;
    }
}
