package diy;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;

/**
 * Back arrow of the DIY editor: behaves like the Back key.
 */
public class BackClickListener implements View.OnClickListener {
    public final TAppDiyActivity activity;

    public BackClickListener(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
