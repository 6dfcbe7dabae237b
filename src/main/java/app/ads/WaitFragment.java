/*
 * Onboarding step that only inflates a waiting layout and supplies the base dialog's colours and
 * message. Because canMoveFurther always returns true, this step never blocks the flow on its own
 * condition.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialogs.LoadingDialogBase;
import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * The suppression silences lint's newer-API warnings for the whole class.
 */
@SuppressLint("NewApi")
public class WaitFragment extends LoadingDialogBase {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_2, container, false);
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Please Wait...";
    }

    @Override
    public int backgroundColor() {
        return R.color.loadingdialoglib_bg;
    }

    @Override
    public int primaryColor() {
        return R.color.loadingdialoglib_primary;
    }
}
