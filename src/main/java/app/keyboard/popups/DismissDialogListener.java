/*
 * Dialog button listener whose only effect is to dismiss the dialog it is attached to; two shared
 * instances cover kind 0 and kind 1.
 */
package app.keyboard.popups;

import android.content.Context;
import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Dialog click listener that dismisses the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener plainDismiss =
            new DismissDialogListener(0);
    public static final DismissDialogListener dismissOnlyFlag =
            new DismissDialogListener(1);

    /**
     * Selects the switch branch: 0 takes the first case and any other value the default, and both
     * branches only call dismiss.
     */
    public final int kind;

    public DismissDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Context context = MyAppInputView.appContext;
                dialog.dismiss();
                return;
            }
            default:
                dialog.dismiss();
                return;
        }
    }
}
