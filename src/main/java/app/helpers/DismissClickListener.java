package app.helpers;

import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickerDetailActivity;

/**
 * A stateless listener, so one shared INSTANCE serves every dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Makes the static action button tappable again, so cancelling does not leave it stuck.
        TAppStickerDetailActivity.actionButton.setClickable(true);
        dialogInterface.dismiss();
    }
}
