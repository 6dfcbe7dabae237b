/*
 * Portrait screen shown after a battery boost. onCreate inflates the layout, runs
 * OptimizeHelper.optimize and AppKiller.killBackgroundApps, and hands this activity to a
 * BatteryBoostAnimationListener on the Lottie view. Back, from the system or from the back button,
 * starts the main activity with NEW_TASK and CLEAR_TOP, may show an interstitial chosen by the
 * BatteryBoostFull preference, then passes Back on to the dispatcher.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost;

import tools.OptimizeHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;

import app.ads.AdManager;
import base.BaseActivity;
import app.boost.BatteryBoostAnimationListener;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import prefs.PrefsManager;

public class TAppBatteryBoostActivity extends BaseActivity {

    public TAppCounterTextView counterText;
    public RelativeLayout rootLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public LottieAnimationView animationView;
    /** Battery charge in percent, read by OptimizeHelper; the boost shown is it kept within 3..12. */
    public int level;

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, TAppMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        try {
            // Ads on Back are off unless isSettingBackFull has been stored as true; any error here
            // is ignored, so navigation still goes ahead.
            if (prefs.getBoolean("isSettingBackFull", false)) {
                showFullScreenAd();
            }
        } catch (Exception e) {

        }
        // Runs after the main activity has been started, so registered callbacks or the default
        // Back handling come last.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        setContentView(R.layout.tapps_done);
        prefs = PrefsManager.getPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        counterText = findViewById(R.id.txt_counter);
        animationView = findViewById(R.id.animation_view);
        // The "0" pattern shows whole numbers only.
        counterText.setDecimalFormat(new DecimalFormat("0"));
        rootLayout = findViewById(R.id.root_layout);
        ImageView backBtn = findViewById(R.id.btn_back);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        OptimizeHelper.optimize(this);
        AppKiller.killBackgroundApps(this,null);
        animationView.addAnimatorListener(new BatteryBoostAnimationListener(TAppBatteryBoostActivity.this));
    }

    /**
     * BatteryBoostFull chooses the ad: "admob" and "adx" each pick one network, "ad-adx"
     * alternates, and any other value, including the default "none", shows nothing.
     * BatteryBoostFullAds1 starts true, so the first call flips it to false and shows AdMob, and
     * the next call flips it back and shows Adx; the flag is saved, so the turn carries across
     * launches.
     */
    public final void showFullScreenAd() {
        if (prefs.getString("BatteryBoostFull", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobInterstitial(this);

        } else if (prefs.getString("BatteryBoostFull", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxInterstitial(this);

        } else if (prefs.getString("BatteryBoostFull", "none").equals("ad-adx")) {
            if (prefs.getBoolean("BatteryBoostFullAds1", true)) {
                prefsEditor.putBoolean("BatteryBoostFullAds1", false);
                AdManager.getInstance(this).showAdmobInterstitial(this);
            } else {
                prefsEditor.putBoolean("BatteryBoostFullAds1", true);
                AdManager.getInstance(this).showAdxInterstitial(this);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
