package tasks;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSimpleSetupActivity;
import setupui.ActivateStepClickListener;

/**
 * Runs after a setup guide other than the enable-step guide has closed: the setup screen goes on
 * with its activate step, as a tap on that step does.
 */
public class DismissRunnable implements Runnable {
    public final TAppSimpleSetupActivity activity;

    public DismissRunnable(TAppSimpleSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ActivateStepClickListener(activity).onClick(null);
    }
}
