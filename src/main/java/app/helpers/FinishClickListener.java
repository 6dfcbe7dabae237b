/*
 * Dismisses the dialog when a button is clicked and then, only if built with finishAfter set,
 * finishes the given activity, ignoring any exception finish throws.
 */
package app.helpers;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final boolean finishAfter;
    public final Activity activity;

    public FinishClickListener(boolean f, Activity a) {
        finishAfter = f;
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        boolean f = finishAfter;
        Activity a = activity;

        dialog.dismiss();

        if (f) {
            try {
                a.finish();
            } catch (Exception ex) {
            }
        }
    }
}
