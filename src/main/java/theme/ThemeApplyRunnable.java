package theme;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * Posted by the DIY editor once a skin's key images are found: loads the unpressed key, side key
 * and space key images, the popup background and the top bar background into the preview. The
 * pressed images are kept by the editor itself for the touch states.
 */
public class ThemeApplyRunnable implements Runnable {
    public final TAppDiyActivity activity;
    public final String keyUnpressedPath;
    public final String keyPressedPath;
    public final String sideKeyUnpressedPath;
    public final String sideKeyPressedPath;
    public final String spaceKeyUnpressedPath;
    public final String spaceKeyPressedPath;
    public final String popupBgPath;
    public final String topBgPath;

    public ThemeApplyRunnable(TAppDiyActivity activity, String keyUnpressedPath, String keyPressedPath,
                              String sideKeyUnpressedPath, String sideKeyPressedPath, String spaceKeyUnpressedPath,
                              String spaceKeyPressedPath, String popupBgPath, String topBgPath) {
        this.activity = activity;
        this.keyUnpressedPath = keyUnpressedPath;
        this.keyPressedPath = keyPressedPath;
        this.sideKeyUnpressedPath = sideKeyUnpressedPath;
        this.sideKeyPressedPath = sideKeyPressedPath;
        this.spaceKeyUnpressedPath = spaceKeyUnpressedPath;
        this.spaceKeyPressedPath = spaceKeyPressedPath;
        this.popupBgPath = popupBgPath;
        this.topBgPath = topBgPath;
    }

    @Override
    public void run() {
        // The editor may be gone by the time this runs.
        if (activity.isFinishing()) {
            return;
        }
        activity.loadThemeImages(activity, keyUnpressedPath, sideKeyUnpressedPath, spaceKeyUnpressedPath, popupBgPath, topBgPath);
    }
}
