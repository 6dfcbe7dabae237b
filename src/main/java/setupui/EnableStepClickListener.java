package setupui;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.SetupDismissListener;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSimpleSetupActivity;

/**
 * Setup step 1: sends the user to the system input method settings to enable the keyboard.
 */
public class EnableStepClickListener implements View.OnClickListener {
    public final TAppSimpleSetupActivity activity;

    public EnableStepClickListener(TAppSimpleSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SetupDismissListener(activity).onDismiss(null);
    }
}
