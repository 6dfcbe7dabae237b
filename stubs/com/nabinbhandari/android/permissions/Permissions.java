// Stand-in for nabinbhandari's Permissions (not served by any registry): asks the system for the
// permissions not yet granted, from the calling activity, and reports the answer to the handler.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;

public class Permissions {
    private static final String TAG = "com.nabinbhandari.android.permissions.request";

    /** Options for the rationale and settings dialogs; none are shown by this stand-in. */
    public static class Options {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // Only an activity can ask the user.
            handler.onDenied(context, missing);
            return;
        }
        RequestFragment request = new RequestFragment();
        request.permissions = missing.toArray(new String[0]);
        request.handler = handler;
        ((Activity) context).getFragmentManager().beginTransaction().add(request, TAG).commitAllowingStateLoss();
    }

    /** A headless fragment that asks for the permissions and hands the answer on. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionHandler handler;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            if (asked.length == 0) {
                denied.addAll(Arrays.asList(permissions));
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                handler.onGranted();
            } else {
                handler.onDenied(activity, denied);
            }
        }
    }
}
