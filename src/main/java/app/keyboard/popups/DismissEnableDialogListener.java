package app.keyboard.popups;

import android.content.Context;
import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;

/**
 * Dialog click listener that dismisses the dialog; kind 1 also makes the given sticker detail
 * screen's action button clickable again.
 */
public final class DismissEnableDialogListener implements DialogInterface.OnClickListener {

    public static final DismissEnableDialogListener dismissOnly =
            new DismissEnableDialogListener(0, null);

    /** Kind 1, and in fact any kind other than 0, reaches the branch that touches actionButton. */
    public final int kind;
    public final TAppGifStickerDetailActivity activity;

    public DismissEnableDialogListener(int kind, TAppGifStickerDetailActivity activity) {
        this.kind = kind;
        this.activity = activity;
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
                activity.actionButton.setClickable(true);
                dialog.dismiss();
                return;
        }
    }
}
