package diy;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * Second floating button of the DIY editor, shown while the editing panel is open: closes it.
 */
public class FloatingButtonBListener implements View.OnClickListener {
    public final TAppDiyActivity activity;

    public FloatingButtonBListener(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeEditor();
    }
}
