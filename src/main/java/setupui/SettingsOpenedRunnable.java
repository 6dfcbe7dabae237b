package setupui;

import android.content.Intent;

import picture.myphoto.keyboard.myphotokeyboard.main.bannerapp.TGuideActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSimpleSetupActivity;

/**
 * Runs once the system input method settings are open: shows the guide over them.
 */
public class SettingsOpenedRunnable implements Runnable {
    public final TAppSimpleSetupActivity activity;

    public SettingsOpenedRunnable(TAppSimpleSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, TGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
