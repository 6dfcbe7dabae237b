/*
 * Opens the translator screen with ifFromKbd set to false, then calls the main activity's
 * onFunctionClicked on every click.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

/**
 * A ClickListener for translator view.
 */
public class TranslatorOpenListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity that starts the translator screen.
     */
    public TranslatorOpenListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {


        Intent intent = new Intent(activity, TAppTranslatorActivity.class);
        // The key must match the one the translator screen reads. Fonts, language and settings use
        // the same key, while the wallpaper listener does not.
        intent.putExtra("ifFromKbd",false);
        activity.startActivity(intent);
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        activity.onFunctionClicked();
    }

}
