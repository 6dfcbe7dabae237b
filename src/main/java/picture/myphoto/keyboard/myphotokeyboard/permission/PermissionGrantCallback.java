/*
 * Receives the outcome of the request started by PermissionDialogListener and passes it to that
 * listener's DismissablePermissionListener: onGranted reports a fresh check of the requested
 * permissions, and onDenied calls the listener's onGranted.
 */
package picture.myphoto.keyboard.myphotokeyboard.permission;

import android.content.Context;

import java.util.ArrayList;

import handler.PermissionResultHandler;

public class PermissionGrantCallback extends PermissionResultHandler {

    public final PermissionDialogListener dialogListener;

    public PermissionGrantCallback(PermissionDialogListener dialogListener) {
        super(1);
        this.dialogListener = dialogListener;
    }

    @Override
    public void onGranted(Context context, ArrayList<String> objects) {
        super.onGranted(context, objects);
        // True only if every permission in the dialog listener's array is held now, not just those
        // in the granted list.
        boolean grant_permission = PermissionHelper.hasPermissions(
                context,
                this.dialogListener.permissions
        );
        this.dialogListener.listener.onPermissionResult(grant_permission);
    }

    @Override
    public void onDenied() {
        this.dialogListener.listener.onGranted();
    }
}
