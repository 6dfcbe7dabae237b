/*
 * Shows a rationale dialog before asking for runtime permissions, or calls the listener's
 * onGranted at once when every permission is already held. requestPermissions keeps its listener
 * in a static field and answers through anonymous handlers, while requestPermissionsWithDialog
 * keeps its listener per call and uses PermissionDialogListener and PermissionGrantCallback. Both
 * reset the static permissionRequested flag, which the positive click sets true before the
 * Permissions library is called.
 */
package picture.myphoto.keyboard.myphotokeyboard.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

import handler.PermissionResultHandler;
import dialog.PermissionDialog;

public class PermissionHelper {
    /**
     * Overwritten by every requestPermissions call and read by its callbacks, so a later call
     * redirects the reports of a dialog still open from an earlier one.
     */
    public static PermissionListener listener;
    public static boolean permissionRequested;

    public interface DismissablePermissionListener {
        void onDismiss();

        void onGranted();

        void onPermissionResult(boolean granted);
    }

    public interface PermissionListener {
        void onGranted();

        void onPermissionResult(boolean granted);
    }

    /**
     * A null context still stores the listener and resets the flag, then returns with no callback.
     * rationaleType 1 and 2 select other image and message resources; 0 or any other value keeps
     * the defaults.
     */
    public static void requestPermissions(int rationaleType, final Context context, final PermissionListener permissionListener, final String[] permissions) {
        listener = permissionListener;
        permissionRequested = false;
        if (context == null) {
            return;
        }
        int rationalTitle = 2131231302;
        int resImage = 2131231749;
        if (rationaleType != 0) {
            if (rationaleType == 1) {
                resImage = 2131231748;
                rationalTitle = 2131231299;
            } else if (rationaleType == 2) {
                resImage = 2131231747;
                rationalTitle = 2131231296;
            }
        }
        if (!hasPermissions(context, permissions)) {
            final PermissionDialog permissionDialog = new PermissionDialog(context);
            permissionDialog.image = resImage;
            permissionDialog.message = rationalTitle;
            permissionDialog.cancelable = true;
            permissionDialog.positiveListener = new PermissionDialog.OnPositiveListener() {
                @Override
                public void onClick(PermissionDialog dialog) {
                    dialog.dismiss();
                    PermissionHelper.permissionRequested = true;
                    Permissions.check(context, permissions, null, null, new PermissionResultHandler(1) {
                        @Override
                        public void onGranted(Context mcontext, ArrayList<String> arrayList) {
                            super.onGranted(mcontext, arrayList);
                            PermissionHelper.listener.onPermissionResult(PermissionHelper.hasPermissions(mcontext, permissions));
                        }

                        @Override
                        public void onDenied() {
                            PermissionHelper.listener.onGranted();
                        }
                    });
                }
            };
            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on every dismiss, including the one from the positive click, and
                    // reports the flag as it stands at that moment.
                    PermissionHelper.listener.onPermissionResult(PermissionHelper.permissionRequested);
                }
            });
            permissionDialog.show();
            return;
        }
        listener.onGranted();
    }

    /**
     * Differs from requestPermissions: only rationaleType 1 changes the resources, a null context
     * is not checked first, and the listener is captured per call instead of stored statically.
     * Any dismiss calls the listener's onDismiss.
     */
    public static void requestPermissionsWithDialog(int rationaleType, final Context context, final DismissablePermissionListener listener, final String[] permissions) {
        permissionRequested = false;
        int rationalTitle = 2131231302;
        int resImage = 2131231749;
        if (rationaleType != 0 && rationaleType == 1) {
            resImage = 2131231748;
            rationalTitle = 2131231299;
        }
        if (!hasPermissions(context, permissions)) {
            final PermissionDialog permissionDialog = new PermissionDialog(context);
            permissionDialog.image = resImage;
            permissionDialog.message = rationalTitle;
            permissionDialog.cancelable = true;
            permissionDialog.positiveListener = new PermissionDialogListener(context, permissions, listener);
            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismiss();
                }
            });
            permissionDialog.show();
            return;
        }
        listener.onGranted();
    }

    /**
     * Checks every permission without stopping early; a result of 0 from
     * checkCallingOrSelfPermission is PERMISSION_GRANTED. A null context makes any non-empty array
     * return false, and an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            boolean granted = (context == null || context.checkCallingOrSelfPermission(permission) != 0) ? false : true;
            if (!granted) {
                allGranted = false;
            }
        }
        return allGranted;
    }
}
