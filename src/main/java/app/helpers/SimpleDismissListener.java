package app.helpers;

import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtDetailActivity;

/**
 * Mode 0 re-enables TAppEmojiArtDetailActivity.actionButton before dismissing. Any other mode only
 * dismisses.
 */
public final class SimpleDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public static final SimpleDismissListener enableClick = new SimpleDismissListener(0);
    public static final SimpleDismissListener dismissOnly = new SimpleDismissListener(1);
    public static final SimpleDismissListener INSTANCE = dismissOnly;

    public SimpleDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0:
                TAppEmojiArtDetailActivity.actionButton.setClickable(true);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
