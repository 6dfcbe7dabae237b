package app.diy.theme;

import android.widget.ImageView;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * Touch of a key in the DIY editor when an installed theme is edited: the key shows the theme's
 * pressed drawable, and the answer tells whether the key preview popup is on (the boolean setting
 * named by the string resource, with the given default).
 */
public final class DialogHelper {
    public static boolean resetKeyImage(TAppDiyActivity activity, ImageView keyImage, int prefKeyResId, boolean defaultValue) {
        activity.loadStateDrawable(keyImage);
        return PreferenceHelper.getBoolean2(activity, activity.getString(prefKeyResId), defaultValue);
    }
}
