/*
 * Opens the settings screen with ifFromKbd set to false, then calls the main activity's
 * onFunctionClicked.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

/**
 * A ClickListener for settings view.
 */
public class SettingsOpenListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity that starts the settings screen.
     */
    public SettingsOpenListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {


        // The outer Intent is a copy made with Intent's copy constructor, so the extra goes on the
        // copy, which targets the same settings activity.
        final Intent intent = new Intent(new Intent(activity, TAppSettingsActivity.class));
        intent.putExtra("ifFromKbd",false);
        activity.startActivity(intent);
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        activity.onFunctionClicked();
    }

}
