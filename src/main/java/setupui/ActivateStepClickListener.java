package setupui;

import android.view.View;

import app.util.ActivityStateUtil;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.SetupDismissListener;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSimpleSetupActivity;

/**
 * Setup step 2: shows the system input method picker so the user selects the keyboard. While the
 * keyboard is not enabled yet, step 1 runs instead.
 */
public class ActivateStepClickListener implements View.OnClickListener {
    public final TAppSimpleSetupActivity activity;

    public ActivateStepClickListener(TAppSimpleSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityStateUtil.isKeyboardEnabled(activity)) {
            new SetupDismissListener(activity).onDismiss(null);
            return;
        }
        activity.setupState = TAppSimpleSetupActivity.SetupState.USER_OPENED_ACTIVATE_SCREEN;
        activity.inputMethodManager.showInputMethodPicker();
    }
}
