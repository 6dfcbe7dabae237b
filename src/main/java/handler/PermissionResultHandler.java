package handler;

import android.content.Context;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

/**
 * The app's handler for the answer to a permission request, on the permissions library's handler.
 * Its subclasses (PermissionHelper's, PermissionGrantCallback) name the two outcomes the other way
 * round from the library: onDenied() runs when every permission asked for is granted, and
 * onGranted(context, list) receives the permissions that were denied.
 */
public abstract class PermissionResultHandler extends PermissionHandler {

    public PermissionResultHandler(int kind) {
    }

    /** Every permission asked for is granted. */
    public abstract void onDenied();

    /** Some permissions were denied; the list holds them. */
    public void onGranted(Context context, ArrayList<String> deniedPermissions) {
    }

    @Override
    public final void onGranted() {
        onDenied();
    }

    @Override
    public final void onDenied(Context context, ArrayList<String> deniedPermissions) {
        onGranted(context, deniedPermissions);
    }
}
