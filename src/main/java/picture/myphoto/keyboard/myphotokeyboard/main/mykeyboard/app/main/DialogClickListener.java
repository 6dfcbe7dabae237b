/*
 * Runs one button of a main screen dialog, picking the action from the option code fixed at
 * construction. Code 0 exits the app after a delay, 1 reopens the exit dialog, and 2 opens the
 * store page and then reopens the exit dialog. Any other code opens the remove-ads screen. Cases
 * 0, 1 and 2 dismiss the dialog before acting, while the default case starts its activity first.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.helpers.AppUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;

/**
 * Handles the buttons of the main activity's dialogs; option selects the action.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Action code. Every value outside 0 to 2 takes the default branch, as AdShowRunnable's 3
     * does.
     */
    public final int option;
    public final TAppMainActivity activity;

    /**
     * @param activity The activity that owns the dialog.
     * @param option   Which action this button performs.
     */
    public DialogClickListener(final TAppMainActivity activity, final int option) {
        this.option = option;
        this.activity = activity;
    }


    @Override
    public final void onClick(final DialogInterface dialog, final int which) {


        switch (option) {

            case 0: { // finish the app after a short delay


                TAppMainActivity activity = this.activity;
                CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

                // The finish is posted 500 ms later through a Handler on the current thread's
                // looper rather than called inline, so the dismissal is handled first.
                dialog.dismiss();

                (new Handler()).postDelayed(new FinishTaskRunnable(activity), 500L);
                return;
            }
            case 1: {


                TAppMainActivity activity = this.activity;
                CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;
                dialog.dismiss();

                activity.showExitDialog();


                return;

            }
            case 2: { // open the app's store page

                TAppMainActivity activity = this.activity;
                CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

                dialog.dismiss();
                // The exit dialog is shown again straight after the store launch is requested.
                AppUtils.openInPlayStore(activity, activity.getPackageName());
                activity.showExitDialog();

                return;

            }
            default: { //RemoveAds

                Activity activity = this.activity;
                CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;
                // Here the activity is started before the dismiss, which is the reverse of the
                // other cases.
                activity.startActivity(new Intent(activity.getApplicationContext(), TRemoveAdsActivity.class));
                dialog.dismiss();

                return;

            }
        }


    }

}
