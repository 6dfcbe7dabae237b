/*
 * Closes the MaterialDialog whose button was pressed, whatever DialogAction it was.
 */
package app.colorsettings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public DismissDialogListener(BackgroundFragment dialog) {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
