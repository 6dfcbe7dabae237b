/*
 * Dialog button handler whose mode is fixed at construction. Every mode dismisses the dialog and
 * ignores the pressed button index.
 */
package app.dialogs;

import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

public final class ThemeDetailDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public ThemeDetailDismissListener(int mode) {
        this.mode = mode;
    }

    /**
     * Two shared instances, for mode 0 and mode 1. Callers can reuse them because the only field
     * is final.
     */
    public static final ThemeDetailDismissListener dismissOnly = new ThemeDetailDismissListener(0);
    public static final ThemeDetailDismissListener readAndDismiss = new ThemeDetailDismissListener(1);

    @Override
    public final void onClick(DialogInterface dialog, int w) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                // Any mode other than 0 reads TAppThemeDetailActivity.defaultValue before
                // dismissing.
                int value = TAppThemeDetailActivity.defaultValue;
                dialog.dismiss();
                return;
        }
    }
}
