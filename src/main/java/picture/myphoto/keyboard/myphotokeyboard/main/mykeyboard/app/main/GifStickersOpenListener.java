/*
 * Opens the online GIF stickers screen with from set to main, then calls the main activity's
 * onFunctionClicked on every tap.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickersOnlineActivity;

/**
 * A ClickListener for GIF stickers view.
 */
public class GifStickersOpenListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity that starts the GIF stickers screen.
     */
    public GifStickersOpenListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {


        Intent intent = new Intent(activity, TAppGifStickersOnlineActivity.class);
        // This uses the same from=main extra as the emoji art and stickers listeners, so those
        // target screens can share the same handling of it.
        intent.putExtra("from","main");
        activity.startActivity(intent);
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;
        activity.onFunctionClicked();
    }

}
