package dialogs;

import androidx.fragment.app.Fragment;

/**
 * A page of the intro pager (BaseIntroActivity). A page tells whether the user may move past it
 * (canMoveFurther, with the message shown when not) and its colours: backgroundColor for the
 * page and primaryColor for the controls, both colour resources. The waiting pages give their
 * colours through getBackgroundColorRes / getProgressColorRes.
 */
public class LoadingDialogBase extends Fragment {
    public boolean canMoveFurther() {
        return true;
    }

    public String cantMoveFurtherErrorMessage() {
        return "";
    }

    public String getMessage() {
        return "";
    }

    public boolean showsMessage() {
        return false;
    }

    public int getBackgroundColorRes() {
        return android.R.color.white;
    }

    public int getProgressColorRes() {
        return android.R.color.black;
    }

    public int backgroundColor() {
        return getBackgroundColorRes();
    }

    public int primaryColor() {
        return getProgressColorRes();
    }
}
