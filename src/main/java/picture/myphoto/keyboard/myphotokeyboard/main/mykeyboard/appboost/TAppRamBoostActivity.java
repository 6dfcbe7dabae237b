/*
 * Shows a boost screen: it binds the views, takes a memory snapshot, and starts killing background
 * apps with no callback. The end of the animation is handled by a RamBoostAnimationListener that
 * is given this activity. Leaving the screen, by the system back button or the on-screen back
 * arrow, goes through onBackPressed. That method reopens the main activity and, depending on
 * preferences, shows an interstitial before the default back handling. Preference keys choose the
 * ad source and, in the alternating mode, store which source comes next.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdManager;
import base.BaseActivity;
import app.boost.RamBoostAnimationListener;

import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;

import app.util.MemoryBooster;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import prefs.PrefsManager;

public class TAppRamBoostActivity extends BaseActivity {

    public ActivityManager.MemoryInfo memoryInfo;
    public LottieAnimationView animationView;
    public RelativeLayout boostLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TAppCounterTextView counterText;
    public TextView processingText;
    public TAppTextViewMainTitle titleText;

    @Override
    public void onBackPressed() {

        // The main screen is launched first. The ad is shown over it only if enabled, and the back
        // dispatcher runs last.
        Intent intent = new Intent(this, TAppMainActivity.class);
        intent.setFlags(335544320);
        startActivity(intent);

        // Any failure while showing the ad is swallowed so that the back dispatch still runs.
        try {
            // A missing isSettingBackFull key counts as false, so no ad is shown.
            if (this.prefs.getBoolean("isSettingBackFull", false)) {
                showInterstitialAd();
            }
        } catch (Exception ignored) {


        }

        // This runs whether or not the ad was shown or threw.
        backPressDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setRequestedOrientation(1);
        } catch (Exception ignored) {


        }
        setContentView(R.layout.ramboost);
        // The editor has to exist before showInterstitialAd runs, because that method writes
        // through it.
        prefs = PrefsManager.getPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        this.animationView = findViewById(R.id.animationView);
        this.boostLayout = findViewById(R.id.rv1);
        this.counterText = findViewById(R.id.memory_percentage_text);
        this.processingText = findViewById(R.id.processing_text);
        this.titleText = findViewById(R.id.textCounterTitle);

        // The counter shows two decimals, so 42.5 displays as "42.50".
        this.counterText.setDecimalFormat(new DecimalFormat("0.00"));

        ImageView i = findViewById(R.id.back_button_ivRst);
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow takes the same path as the system back button, including the
                // optional ad.
                onBackPressed();
            }
        });

        // The snapshot is taken before the kill below starts.
        this.memoryInfo = MemoryBooster.getMemoryInfo(this);

        // With a null callback, this activity never learns which packages were killed.
        AppKiller.killBackgroundApps(TAppRamBoostActivity.this, null);

        animationView.addAnimatorListener(new RamBoostAnimationListener(TAppRamBoostActivity.this));
    }

    /**
     * The RamBoostFull value picks the ad: "admob", "adx" or the alternating "ad-adx". Any other
     * value, including the default "none", shows nothing.
     */
    public final void showInterstitialAd() {

        if (prefs.getString("RamBoostFull", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobInterstitial(TAppRamBoostActivity.this);
        } else if (prefs.getString("RamBoostFull", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxInterstitial(TAppRamBoostActivity.this);

        } else if (prefs.getString("RamBoostFull", "none").equals("ad-adx")) {
            // alternates between the two ad sources on each call
            if (prefs.getBoolean("RamBoostFullAds1", true)) {
                // RamBoostFullAds1 defaults to true. The first call therefore shows the Admob ad
                // and stores false, and the next call shows the Adx ad and stores true.
                prefsEditor.putBoolean("RamBoostFullAds1", false);
                AdManager.getInstance(this).showAdmobInterstitial(TAppRamBoostActivity.this);
            } else {
                prefsEditor.putBoolean("RamBoostFullAds1", true);
                AdManager.getInstance(this).showAdxInterstitial(TAppRamBoostActivity.this);
            }
            // Storing the flag lets the alternation continue across visits to this screen.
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
