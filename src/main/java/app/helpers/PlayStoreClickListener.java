/*
 * Dialog button handler that opens the Play Store details page for the stored package name with an
 * ACTION_VIEW intent, then dismisses the dialog and, if finishAfter is set, finishes the activity.
 */
package app.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final String packageName;
    public final Activity activity;
    public final boolean finishAfter;

    public PlayStoreClickListener(String p, Activity a, boolean f) {
        packageName = p;
        activity = a;
        finishAfter = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        String p = packageName;
        Activity a = activity;
        boolean f = finishAfter;

        // If the intent cannot be started, for example when nothing handles it, the failure is
        // ignored and the dialog still closes.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + p));
            a.startActivity(intent);
        } catch (Exception ex) {
        }

        dialog.dismiss();

        if (f) {
            try {
                a.finish();
            } catch (Exception ex) {
            }
        }
    }
}
