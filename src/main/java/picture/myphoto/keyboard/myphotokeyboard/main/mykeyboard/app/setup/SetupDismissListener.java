/*
 * On dialog dismissal, marks setup as having opened the enable screen, then launches the system
 * input-method settings and schedules SettingsOpenedRunnable 100 ms later. The
 * USER_OPENED_ENABLE_SCREEN state set here is the one that TAppSimpleSetupActivity's
 * SettingsObserver and updateSetupState react to when the user returns.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import setupui.SettingsOpenedRunnable;

public class SetupDismissListener implements DialogInterface.OnDismissListener {

    public final TAppSimpleSetupActivity activity;

    public SetupDismissListener(TAppSimpleSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When ignoreSettingsReturn is true, the current state is left as is, so returning from
        // settings is not treated as a visit to the enable screen.
        if (!activity.ignoreSettingsReturn) {
            activity.setupState = TAppSimpleSetupActivity.SetupState.USER_OPENED_ENABLE_SCREEN;
        }
        Intent intent;
        intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            activity.startActivity(intent);
            // The runnable is posted only if startActivity did not throw.
            new Handler().postDelayed(new SettingsOpenedRunnable(activity), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
