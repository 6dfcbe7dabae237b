/*
 * Loading dialog with the same "Please Wait..." text, colour resources and message flag as the
 * other PleaseWait dialogs; only the layout returned by onCreateView differs.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialogs.LoadingDialogBase;

@SuppressLint("NewApi")
public class PleaseWaitDialogFourth extends LoadingDialogBase {
    @Override
    public String getMessage() {
        return "Please Wait...";
    }

    @Override
    public int getProgressColorRes() {
        return 2131099941;
    }

    @Override
    public int getBackgroundColorRes() {
        return 2131099707;
    }

    @Override
    public boolean showsMessage() {
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated against the container for its layout params but with attachToRoot
        // false, because the view is returned rather than added here.
        return inflater.inflate(2131624213, container, false);
    }
}
