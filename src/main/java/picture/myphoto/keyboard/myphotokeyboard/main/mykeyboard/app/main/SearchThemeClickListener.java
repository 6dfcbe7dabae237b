package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppSearchThemeActivity;

/**
 * A ClickListener for the theme search button.
 */
public class SearchThemeClickListener implements View.OnClickListener {

    /**
     * Opens the theme search screen from the main activity.
     */
    public final TAppMainActivity activity;

    /**
     * @param activity The activity that starts the theme search screen.
     */
    public SearchThemeClickListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the view has been clicked.
     *
     * @param v The view that was clicked.
     */

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(final View v) {

        // A launch failure is swallowed. onFunctionClicked then does not run, because it follows
        // startActivity in the same try.
        try {
            Intent intent = new Intent(activity, TAppSearchThemeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            CFAlertDialog.b_2 dialog = TAppMainActivity.exitDialog;

            activity.onFunctionClicked();



        } catch (final Exception ignored) {
        }

    }

}
