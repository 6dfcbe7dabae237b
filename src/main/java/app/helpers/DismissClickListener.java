/*
 * Stateless dialog button listener, shared through one static instance, that only dismisses the
 * dialog it was clicked in.
 */
package app.helpers;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
