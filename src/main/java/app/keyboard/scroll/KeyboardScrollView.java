/*
 * A ScrollView bound to the main activity, with panel, edit text and content view fields that
 * start null and must be set before showPanelTask runs. The task shows the panel, hides the
 * keyboard and clears the edit text's back-key listener, in that order.
 */
package app.keyboard.scroll;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import base.BaseThemeActivity;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi.TAppCustomEditText;

public class KeyboardScrollView extends ScrollView {
    public final TAppMainActivity mainActivity;
    public LinearLayout panel;
    public TAppCustomEditText editText;
    public View contentView;

    public KeyboardScrollView(BaseThemeActivity activity) {
        super(activity);
        // Throws ClassCastException unless the activity is a TAppMainActivity.
        mainActivity = (TAppMainActivity) activity;
    }

    public final Runnable showPanelTask = new Runnable() {
        @Override
        public void run() {

            panel.setVisibility(View.VISIBLE);
            mainActivity.hideKeyboard();
            editText.setBackKeyListener(null);

        }
    };
}
