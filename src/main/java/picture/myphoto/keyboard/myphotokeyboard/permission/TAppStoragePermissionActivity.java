/*
 * Asks for external storage write access with rationale type 0, which keeps the default image and
 * message: the activity finishes on dismiss or on the listener's onGranted, which also fires at
 * once when the permission is already held. Request code 100 results finish quietly when the
 * permission is held, otherwise open the app settings and show a toast.
 */
package picture.myphoto.keyboard.myphotokeyboard.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import settings.PermissionSettings;
import resources.ColorResources;

public class TAppStoragePermissionActivity extends Activity {
    public String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissionss, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionss, grantResults);
        if (requestCode == 100) {
            if (ColorResources.checkSelfPermission(this, this.permissions[0]) == 0) {
                finish();
                return;
            }
            PermissionSettings.openAppSettings(this, this.permissions[0]);
            finish();
            Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unspecified orientation (-1) on API 26, portrait (1) on every other level.
        setRequestedOrientation(Build.VERSION.SDK_INT == 26 ? -1 : 1);
        setContentView(2131624187);
        PermissionHelper.requestPermissionsWithDialog(0, this, new PermissionHelper.DismissablePermissionListener() {
            // Empty: only onDismiss or onGranted closes the activity.
            @Override
            public void onPermissionResult(boolean isGranted) {
            }

            @Override
            public void onDismiss() {
                TAppStoragePermissionActivity.this.finish();
            }

            @Override
            public void onGranted() {
                TAppStoragePermissionActivity.this.finish();
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
