/*
 * Finishes the main activity and removes its task from the recents list. DialogClickListener posts
 * it 500 ms after dismissing the exit dialog.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public class FinishTaskRunnable implements Runnable {
    public final TAppMainActivity activity;

    public FinishTaskRunnable(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        TAppMainActivity activity = this.activity;
        CFAlertDialog.b_2 dialog = TAppMainActivity.exitDialog;

        activity.finishAndRemoveTask();
    }
}
