/*
 * Maps a button click in the alert dialog to one of ThemeDialog's callbacks, chosen by the index
 * fixed at construction, and then dismisses the dialog.
 */
package app.theme;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final ThemeDialog dialog;

    public ActionClickListener(ThemeDialog dialog, int index) {
        this.index=index;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Index 0 is Apply and 1 is Edit. Any other index, such as the 2 that ThemeDialog.show
        // gives Cancel, calls cancelCallback. The callback is not null-checked and runs before the
        // dismiss.
        switch (index) {
            case 0:
                dialog.applyCallback.onApply(dialog);
                dialogInterface.dismiss();
                return;
            case 1:
                dialog.editCallback.onEdit(dialog);
                dialogInterface.dismiss();
                return;
            default:
                dialog.cancelCallback.onCancel(dialog);
                dialogInterface.dismiss();
        }

    }
}
