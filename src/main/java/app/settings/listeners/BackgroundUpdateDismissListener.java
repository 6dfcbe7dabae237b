/*
 * Runs when the dialog it is attached to is dismissed: reads the saved swipe selection index and
 * shows the matching icon from AppUtils.iconResIds as the background of the activity's
 * colorPreview view.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import app.diy.theme.PreferenceHelper;
import app.helpers.AppUtils;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public class BackgroundUpdateDismissListener implements DialogInterface.OnDismissListener {

    public final TAppSettingsActivity activity;

    public BackgroundUpdateDismissListener(TAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // With nothing stored the index is 0; a stored value outside the bounds of
        // AppUtils.iconResIds makes the array lookup below throw.
        int selection = PreferenceHelper.getIntOrDefault(activity, activity.getResources().getString(R.string.sp__extra_current_swipe_selection), 0);
        activity.colorPreview.setBackgroundResource(AppUtils.iconResIds[selection]);
    }
}
