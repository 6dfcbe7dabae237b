/*
 * The clicked button id is ignored; the behavior is fixed by mode when the listener is built.
 */
package app.helpers;

import android.content.DialogInterface;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtDetailActivity;

/**
 * Mode 0 re-enables the action button of the given TAppEmojiArtDetailActivity before dismissing.
 * Any other mode only dismisses.
 */
public final class SimpleDismissListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TAppEmojiArtDetailActivity activity;

    /**
     * dismissOnly and INSTANCE are one shared object with mode 1 and a null activity. This works
     * because only mode 0 reads activity, so a mode-0 listener needs a non-null activity.
     */
    public static final SimpleDismissListener dismissOnly = new SimpleDismissListener(1, null);
    public static final SimpleDismissListener INSTANCE = dismissOnly;

    public SimpleDismissListener(int mode, TAppEmojiArtDetailActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0:
                activity.actionButton.setClickable(true);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
