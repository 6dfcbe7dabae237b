/*
 * Click listener that forwards a tap on the back control to the activity's own back handling.
 */
package app.ads;

import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;

/**
 * Listener for handling a click on the back button.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final TRemoveAdsActivity activity;

    public BackButtonClickListener(TRemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calling onBackPressed keeps any back behaviour the activity defines in effect for this
        // button too.
        activity.onBackPressed();
    }
}
