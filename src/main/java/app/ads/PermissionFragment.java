/*
 * Onboarding step built on LoadingDialogBase that asks for external storage read and write
 * permission. The flow may advance only when both are granted. Its button requests them when they
 * are missing and otherwise shows a toast. A permission result creates a KeyboardStorage from the
 * application context. The colour and message overrides supply resources for the base dialog.
 */
package app.ads;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import contextutil.ContextUtils;
import app.helpers.KeyboardStorage;
import dialogs.LoadingDialogBase;
import permissionutil.PermissionUtils;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class PermissionFragment extends LoadingDialogBase {
    /**
     * Request code sent with the permission request and checked in onRequestPermissionsResult to
     * recognise the reply.
     */
    public int REQUEST_CODE = 23;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_4, container, false);
        ImageView btn = view.findViewById(R.id.buttonSubmit);
        // An inner class, so the listener can call this fragment's canMoveFurther and getActivity.
        btn.setOnClickListener(new PermissionClickListener());
        return view;
    }

    @Override
    public boolean canMoveFurther() {
        // Both permissions must be granted; holding only one, for example read without write,
        // still returns false.
        if (ContextUtils.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextUtils.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        return false;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        // Message for the case where canMoveFurther returns false.
        return "Grant permission to move further";
    }

    @Override
    public int backgroundColor() {
        // Colour resource IDs, not resolved colours, are returned here and in primaryColor.
        return R.color.loadingdialoglib_bg;
    }

    @Override
    public int primaryColor() {
        return R.color.loadingdialoglib_primary;
    }

    public class PermissionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!canMoveFurther()) {
                // Both branches request the storage permissions.
                if (PermissionUtils.shouldShowRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Both permissions are requested together under one request code, so one reply
                    // covers both.
                    String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    PermissionUtils.requestPermissions(getActivity(), permissionsRequired, REQUEST_CODE);
                } else {
                    String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    PermissionUtils.requestPermissions(getActivity(), permissionsRequired, REQUEST_CODE);
                }
            } else {
                // You already have the permission, just go ahead.
                Toast.makeText(getContext(), "Already granted...!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A result with any other request code still constructs KeyboardStorage and ignores the
        // grant results.
        if (requestCode != REQUEST_CODE){
            new KeyboardStorage(getActivity().getApplicationContext());
            return;
        }
        // Only the first entry, for write, is checked. An empty array, such as when the request is
        // interrupted, skips the construction.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            new KeyboardStorage(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
