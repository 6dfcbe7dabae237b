/*
 * Positive-button callback of the storage rationale dialog. It asks the fragment to request
 * READ_EXTERNAL_STORAGE with code 2, which BackgroundFragment.onRequestPermissionsResult answers
 * by opening the picker when permission is granted. The DialogAction argument is not checked.
 */
package app.colorsettings;

import android.Manifest;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class PermissionRationaleListener implements MaterialDialog.SingleButtonCallback {
    public final BackgroundFragment fragment;

    public PermissionRationaleListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog materialDialog,DialogAction convert) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                2);
    }
}
