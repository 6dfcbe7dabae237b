/*
 * Asks for microphone access from a short-lived activity: onCreate shows the type-1 rationale
 * through requestPermissionsWithDialog, and the activity finishes when the dialog is dismissed or
 * the listener's onGranted runs, which happens at once when the permission is already held.
 * Results with request code 100 finish quietly if the permission is now held, otherwise open the
 * app settings and show a toast.
 */
package picture.myphoto.keyboard.myphotokeyboard.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import settings.PermissionSettings;
import resources.ColorResources;

public class TAppRecordAudioPermission extends Activity {
    public String[] permissions = {"android.permission.RECORD_AUDIO"};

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
        // API 26 gets an unspecified orientation (-1); every other level is locked to portrait
        // (1).
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        setContentView(2131624186);
        PermissionHelper.requestPermissionsWithDialog(1, this, new PermissionHelper.DismissablePermissionListener() {
            // Empty, so a grant result alone does not close the activity; only onDismiss and
            // onGranted do.
            @Override
            public void onPermissionResult(boolean isGranted) {
            }

            @Override
            public void onDismiss() {
                TAppRecordAudioPermission.this.finish();
            }

            @Override
            public void onGranted() {
                TAppRecordAudioPermission.this.finish();
            }
        }, new String[]{"android.permission.RECORD_AUDIO"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
