package diy;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * First floating button of the DIY editor, shown while the editing panel is closed: opens it.
 */
public class FloatingButtonAListener implements View.OnClickListener {
    public final TAppDiyActivity activity;

    public FloatingButtonAListener(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditor();
    }
}
