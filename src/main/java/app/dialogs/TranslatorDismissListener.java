/*
 * Dialog button handler whose mode is fixed at construction. Every mode dismisses the dialog and
 * ignores the pressed button index.
 */
package app.dialogs;

import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

public final class TranslatorDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public TranslatorDismissListener(int mode) {
        this.mode = mode;
    }

    /**
     * Two shared instances, for mode 0 and mode 1. Callers can reuse them because the only field
     * is final.
     */
    public static final TranslatorDismissListener dismissOnly = new TranslatorDismissListener(0);
    public static final TranslatorDismissListener readAndDismiss = new TranslatorDismissListener(1);

    @Override
    public final void onClick(DialogInterface dialog, int w) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                // Any mode other than 0 reads TAppTranslatorActivity.DEFAULT_INDEX before
                // dismissing.
                int index = TAppTranslatorActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
        }
    }
}
