/*
 * Opens or closes the navigation drawer from a toggle button. Before that it sets one menu item's
 * visibility to match the remove-ads preference, so the drawer shows the current setting.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.view.MenuItem;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

/**
 * A ClickListener for action-toggle button.
 */
public class DrawerToggleListener implements View.OnClickListener {

    public final TAppMainActivity activity;

    /**
     * @param activity The activity that owns the drawer.
     */
    public DrawerToggleListener(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {


        TAppMainActivity activity = this.activity;
        CFAlertDialog.b_2 dialog2 = TAppMainActivity.exitDialog;

        try {
            // Without a navigation view the menu step is skipped. Any exception inside it is
            // swallowed, so the drawer toggle below still runs.
            if (activity.navigationView != null) {
                MenuItem item = activity.navigationView.getMenu().findItem(2131428601);


                if (activity.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }
            }

        } catch (Exception ex) {

        }

        // Drawer state 8 or 6 takes one action, state 0 or 1 the other
        if (this.activity.drawer.z != 8 && this.activity.drawer.z != 6) {
            // A z value other than 8, 6, 0 or 1 leaves the drawer untouched.
            if (this.activity.drawer.z == 0 || this.activity.drawer.z == 1) {
                this.activity.drawer.h(true);
            }
        } else {
            this.activity.drawer.o(true);
        }

    }

}
