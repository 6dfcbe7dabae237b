/*
 * Hides the gift ad panel, may offer the ad-free app in a dialog, and then shows a full screen ad
 * from the network named in preferences. The dialog and the ad are independent steps. An exception
 * while building the dialog is caught, so the ad step still runs. The Yes button hands control to
 * DialogClickListener.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.ads.AdManager;
import app.diy.theme.DismissListener;

/**
 * Hides the gift view, offers the ad-free app if enabled and shows a full screen ad.
 */
public class AdShowRunnable implements Runnable {
    public final TAppMainActivity activity;

    public AdShowRunnable(final TAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Activity mainActivity = this.activity;
        CFAlertDialog.b_2 dialog = TAppMainActivity.exitDialog;

        // The panel is hidden first and in every case, before any dialog or ad appears.
        RelativeLayout adsView = (RelativeLayout) mainActivity.findViewById(R.id.adsview);
        adsView.setVisibility(View.GONE);
        // The offer appears only when this flag is stored as true. A missing flag reads as false,
        // which skips the dialog.
        if (this.activity.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
            View view = View.inflate(this.activity.getApplicationContext(), 2131624206, null);

            try {
                CFAlertDialog.b_2 builder = new CFAlertDialog.b_2(this.activity);
                builder.a.m = CFAlertDialog.CFAlertStyle.ALERT;
                builder.c(view);
                builder.a.g = "Premium App";
                builder.a.f = "Are You Want to Ads free App?";
                builder.a.r = false;
                // Option 3 is not 0, 1 or 2, so DialogClickListener takes its default branch: it
                // starts the remove-ads activity and then dismisses the dialog.
                builder.a("Yes", -1, -65536, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this.activity, 3));
                builder.a("No", -1, -16711936, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissListener.DISMISS_AND_READ);
                builder.b();
                builder.d();
            } catch (Exception e) {
            }
        }


        TAppMainActivity activity = this.activity;
        // Any other value, including the default "none", shows no ad at all.
        if (activity.prefs.getString("isShowFullOnGift", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmob(activity);
        } else if (activity.prefs.getString("isShowFullOnGift", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdx(activity);
        } else if (activity.prefs.getString("isShowFullOnGift", "none").equals("ad-adx")) {
            // Alternate between the two networks
            if (activity.prefs.getBoolean("isShowFullOnGiftAds1", true)) {
                activity.prefsEditor.putBoolean("isShowFullOnGiftAds1", false);
                AdManager.getInstance(activity).showAdmob(activity);
            } else {
                activity.prefsEditor.putBoolean("isShowFullOnGiftAds1", true);
                AdManager.getInstance(activity).showAdx(activity);
            }

            // Saving the flipped flag is what makes the next run choose the other network.
            activity.prefsEditor.commit();
            activity.prefsEditor.apply();
        }

    }
}
