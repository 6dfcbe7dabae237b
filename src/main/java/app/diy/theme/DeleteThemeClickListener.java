/*
 * Handles the delete button on a theme card. The theme in use cannot be deleted, and a message is
 * shown instead. For any other theme a CFAlertDialog asks for confirmation. Its "Yes" button
 * carries a ConfirmActionListener that does the deletion, and its "No" button only dismisses. If
 * building or showing that dialog throws, a platform AlertDialog with the same title, message and
 * Yes action is shown instead.
 */
package app.diy.theme;

import android.app.AlertDialog;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import utils.AnimationUtils2;
import base.BaseActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class DeleteThemeClickListener
implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final TMyAppInstalledThemeDescription theme;

    @Override
    public void onClick(View view) {
        // Deleting the applied theme is refused before any dialog is built, so the active theme's
        // files stay in place.
        if (this.adapter.isCurrentTheme(this.theme)) {
            AnimationUtils2.showMessage(this.adapter.context, this.adapter.context.getString(2131952139));
            return;
        }
        ThemeListAdapter themeListAdapter = this.adapter;
        TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription = this.theme;
        try {
            BaseActivity activity = themeListAdapter.context;
            // The parameter object collects the context, style, title, message and buttons, and is
            // attached to the dialog just before it is shown.
            CFAlertDialog.d_2 params = new CFAlertDialog.d_2(null);
            params.a = activity;
            params.m = CFAlertDialog.CFAlertStyle.ALERT;
            params.g = "Delete Theme";
            params.f = themeListAdapter.context.getResources().getString(2131951722);
            CFAlertDialog.CFAlertActionStyle positiveStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE;
            CFAlertDialog.CFAlertActionAlignment alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            ConfirmActionListener confirmListener = new ConfirmActionListener(themeListAdapter, tMyAppInstalledThemeDescription);
            // "Yes" is bound to the delete branch of ConfirmActionListener, which clears the
            // files, removes the theme from ThemeManager and updates this adapter's list.
            CFAlertDialog.c_2 yesButton = new CFAlertDialog.c_2(params.a, "Yes", -1, -1, positiveStyle, alignment, confirmListener);
            params.q.add(yesButton);
            CFAlertDialog.CFAlertActionStyle negativeStyle = CFAlertDialog.CFAlertActionStyle.NEGATIVE;
            DismissListener dismissListener = DismissListener.DISMISS;
            // "No" uses the shared DISMISS instance, which only closes the dialog.
            CFAlertDialog.c_2 noButton = new CFAlertDialog.c_2(params.a, "No", -1, -1, negativeStyle, alignment, dismissListener);
            params.q.add(noButton);
            CFAlertDialog dialog;
            // When params.i is 0 the dialog is built without it, otherwise params.i is passed to
            // the constructor.
            if (params.i == 0) {
                dialog = new CFAlertDialog(params.a, null);
            } else {
                dialog = new CFAlertDialog(params.a, params.i, null);
            }
            // No dismiss listener is set, so closing the dialog runs nothing beyond the button
            // listeners.
            dialog.setOnDismissListener(null);
            dialog.c = params;
            dialog.show();
        }
        catch (Exception exception) {
            // The confirmation dialog could not be shown: ask with a platform dialog instead
            new AlertDialog.Builder(themeListAdapter.context)
                    .setTitle("Delete Theme")
                    .setMessage(themeListAdapter.context.getResources().getString(2131951722))
                    .setPositiveButton("Yes", new ConfirmActionListener(themeListAdapter, tMyAppInstalledThemeDescription))
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    public DeleteThemeClickListener(ThemeListAdapter themeListAdapter, TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription) {
        this.adapter = themeListAdapter;
        this.theme = tMyAppInstalledThemeDescription;
    }
}
