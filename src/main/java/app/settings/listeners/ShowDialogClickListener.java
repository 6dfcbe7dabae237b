/*
 * Shows the activity's colorDialog on click; the activity must have created that dialog
 * beforehand, since a null field throws here.
 */
package app.settings.listeners;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class ShowDialogClickListener implements View.OnClickListener {

    public final TAppSettingsActivity activity;

    public ShowDialogClickListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorDialog.show();
    }
}
