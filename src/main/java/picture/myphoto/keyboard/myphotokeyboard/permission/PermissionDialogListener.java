/*
 * Handles the positive button of the rationale dialog built by requestPermissionsWithDialog: it
 * closes the dialog, sets the shared permissionRequested flag and starts the Permissions library
 * request, whose outcome goes to a PermissionGrantCallback.
 */
package picture.myphoto.keyboard.myphotokeyboard.permission;

import android.content.Context;

import com.nabinbhandari.android.permissions.Permissions;

import dialog.PermissionDialog;

public class PermissionDialogListener implements PermissionDialog.OnPositiveListener {
    public final Context context;
    public final String[] permissions;
    /**
     * Read back by PermissionGrantCallback, which reports the outcome of the request to this
     * listener.
     */
    public final PermissionHelper.DismissablePermissionListener listener;

    public PermissionDialogListener(Context context, String[] permissions, PermissionHelper.DismissablePermissionListener listener) {
        this.context = context;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public void onClick(PermissionDialog dialog) {
        dialog.dismiss();
        // Reset to false by each PermissionHelper request, so true marks that the user accepted
        // the rationale this time.
        PermissionHelper.permissionRequested = true;
        Permissions.check(
                this.context,
                permissions,
                null,
                null,
                new PermissionGrantCallback(this)
        );
    }
}
