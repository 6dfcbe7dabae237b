package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

/**
 * Leaves the wallpaper gallery: finishes the gallery screen that is showing.
 */
public class BackNavigator {

    public static void goBack() {
        TAppWallPGalleryActivity activity = TAppWallPGalleryActivity.instance;
        if (activity != null) {
            activity.finish();
        }
    }
}
