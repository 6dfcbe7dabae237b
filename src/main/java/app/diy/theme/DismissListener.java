/*
 * Closes the dialog whose button was clicked. Three shared instances are kept, one for each kind,
 * and every kind, including any unlisted value, ends by dismissing the dialog.
 */
package app.diy.theme;

import android.content.DialogInterface;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

public final class DismissListener
implements DialogInterface.OnClickListener {
    /**
     * DISMISS is the instance used for the "No" button of the delete-theme dialog.
     */
    public static final DismissListener DISMISS = new DismissListener(0);
    public static final DismissListener DISMISS_AND_READ = new DismissListener(1);
    public static final DismissListener DISMISS_FALLBACK = new DismissListener(2);
    /**
     * Fixed at construction and used only to pick the switch branch in onClick.
     */
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            default: {
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                CFAlertDialog.b_2 exitDialog = TAppMainActivity.exitDialog;
            }
            case 0: {
                dialogInterface.dismiss();
            }
        }
    }

    public DismissListener(int kind) {
        this.kind = kind;
    }
}
