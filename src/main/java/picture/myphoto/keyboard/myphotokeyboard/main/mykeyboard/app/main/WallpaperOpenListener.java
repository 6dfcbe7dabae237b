/*
 * Opens the wallpaper screen with isfromkeyboard set to false, then calls the main activity's
 * onFunctionClicked.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallpaperActivity;

/**
 * A ClickListener for wallpaper view.
 */
public class WallpaperOpenListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity that starts the wallpaper screen.
     */
    public WallpaperOpenListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, TAppWallpaperActivity.class);
        // This key differs from the ifFromKbd key used by the fonts, language, settings and
        // translator listeners, so it has to match what the wallpaper screen reads.
        intent.putExtra("isfromkeyboard",false);
        activity.startActivity(intent);
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        activity.onFunctionClicked();
    }

}
