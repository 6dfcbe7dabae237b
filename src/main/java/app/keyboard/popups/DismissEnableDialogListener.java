package app.keyboard.popups;

import android.content.Context;
import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;

/**
 * Dialog click listener that dismisses the dialog; the second instance also
 * makes the sticker detail action button clickable again.
 */
public final class DismissEnableDialogListener implements DialogInterface.OnClickListener {

    public static final DismissEnableDialogListener dismissOnly =
            new DismissEnableDialogListener(0);
    /**
     * Kind 1, and in fact any kind other than 0, reaches the branch that touches the static
     * actionButton.
     */
    public static final DismissEnableDialogListener dismissAndEnable =
            new DismissEnableDialogListener(1);

    public final int kind;

    public DismissEnableDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Context context = MyAppInputView.appContext;
                dialog.dismiss();
                return;
            }
            default:
                // enables the stored action button and dismisses the dialog
                TAppGifStickerDetailActivity.actionButton.setClickable(true);
                dialog.dismiss();
                return;
        }
    }
}
