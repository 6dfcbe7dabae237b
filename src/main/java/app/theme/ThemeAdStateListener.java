/*
 * Bridges a boolean ad result to the detail activity: a false result starts the theme download,
 * and a true result does nothing here.
 */
package app.theme;

import app.ads.BooleanResultListener;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

public class ThemeAdStateListener implements BooleanResultListener {

    public final TAppThemeDetailActivity activity;

    public ThemeAdStateListener(TAppThemeDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onBooleanResult(boolean result) {
        if (!result) {
            activity.downloadTheme();
        }
    }
}
