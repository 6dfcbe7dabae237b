/*
 * Opens the fonts screen with the ifFromKbd extra set to false, then calls onFunctionClicked.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.fontsapp.TAppFontsActivity;

/**
 * A ClickListener for fonts view.
 */
public class FontsOpenListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity that starts the fonts screen.
     */
    public FontsOpenListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {


        Intent intent = new Intent(activity, TAppFontsActivity.class);
        // Other listeners pass this flag under different keys, such as isfromkeyboard, so renaming
        // it must match the key the fonts screen reads.
        intent.putExtra("ifFromKbd",false);
        activity.startActivity(intent);
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        activity.onFunctionClicked();
    }

}
