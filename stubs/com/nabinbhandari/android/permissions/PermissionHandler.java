// Stand-in for nabinbhandari's PermissionHandler (not served by any registry): told whether the
// permissions asked for were all granted, or which were denied.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /** Some were denied; deniedPermissions lists them. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
