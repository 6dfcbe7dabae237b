package theme;

import android.widget.ImageView;

import app.diy.theme.PreferenceHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * Touch of a key in the DIY editor when a new theme is built: the key shows the chosen pressed key
 * image, and the answer tells whether the key preview popup is on (the boolean setting named by
 * the string resource, with the given default).
 */
public final class ThemeUtils {
    public static boolean checkAccess(TAppDiyActivity activity, ImageView keyImage, int prefKeyResId, boolean defaultValue) {
        activity.loadUserImage(keyImage);
        return PreferenceHelper.getBoolean2(activity, activity.getString(prefKeyResId), defaultValue);
    }
}
