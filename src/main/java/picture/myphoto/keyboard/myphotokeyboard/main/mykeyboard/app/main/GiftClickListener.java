package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A ClickListener for the gift button.
 */
public class GiftClickListener implements View.OnClickListener {

    /**
     * Shows the gift view on click.
     */
    public final TAppMainActivity activity;

    /**
     * @param activity The activity that shows the gift view.
     */
    public GiftClickListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the view has been clicked.
     *
     * @param v The view that was clicked.
     */

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(final View v) {
        try {
            // Acts only when isGift is true in the remove-ads preferences. Otherwise, or on any
            // exception, the click does nothing.
            if (activity.removeAdsManager.preferences.getBoolean("isGift", false)) {
                final RelativeLayout LAdview = (RelativeLayout) activity.findViewById(R.id.adsview);
                LAdview.setVisibility(View.VISIBLE);

                // hidePanelTask runs on activity.handler 3000 ms after the view is shown.
                activity.handler.postDelayed(activity.hidePanelTask, 3000);

            }
        } catch (Exception e) {
        }
    }

}
