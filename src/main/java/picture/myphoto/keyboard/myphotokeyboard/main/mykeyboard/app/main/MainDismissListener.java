/*
 * Reopens the exit dialog through showExitDialog whenever the dialog it is attached to is
 * dismissed, whatever caused the dismissal.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.DialogInterface;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public class MainDismissListener implements DialogInterface.OnDismissListener {

    public final TAppMainActivity activity;

    public MainDismissListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {


        TAppMainActivity activity = this.activity;
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        activity.showExitDialog();
    }
}
