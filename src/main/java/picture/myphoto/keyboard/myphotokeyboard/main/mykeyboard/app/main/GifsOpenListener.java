/*
 * Opens the GIFs screen with no extras, then calls the main activity's onFunctionClicked on every
 * click.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;

/**
 * A ClickListener for gifs view.
 */
public class GifsOpenListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity that starts the gifs screen.
     */
    public GifsOpenListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, TAppGifsActivity.class));

        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        // This runs right after the launch request, before the GIFs screen is shown.
        activity.onFunctionClicked();

    }

}
