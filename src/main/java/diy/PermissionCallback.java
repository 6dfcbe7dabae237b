package diy;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

/**
 * Storage permission asked when a new DIY theme is started: once granted, the default skin folder
 * is copied if needed and the skins are loaded.
 */
public class PermissionCallback implements PermissionHelper.PermissionListener {
    public final TAppDiyActivity activity;

    public PermissionCallback(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.checkThemeFolder();
    }

    @Override
    public void onPermissionResult(boolean granted) {
    }
}
