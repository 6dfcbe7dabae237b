/*
 * Portrait CPU cooler screen driven by country detection. onCreate starts SIM and network country
 * threads plus a CountryFallback after 50 ms, all reporting to a CountryResultHandler built on
 * this activity as its CountryListener. onCountryDetected picks Celsius or Fahrenheit, sets a low
 * and high temperature around the CPU reading, plays the progress animation after 4 s and the done
 * animation 4 s later, and when that ends shows the low, the high and a counter running up to
 * their difference. Back starts the main activity and may show an interstitial chosen by the
 * CpuCoolFull preference.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost;

import app.util.ActivityStateUtil;
import tools.CountryFallback;
import tools.CountryListener;
import tools.CountryResultHandler;
import tools.NetworkCountryThread;
import tools.SimCountryThread;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;
import java.util.Random;

import cpu.CpuTemperature;

import kotlin.reflect.jvm.internal.impl.load.java.p_2;

import app.ads.AdManager;
import base.BaseActivity;
import app.boost.ScaledValue;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.apputils.TMyAppTCountryUtils$Method;
import prefs.PrefsManager;

public class TAppCpuCoolActivity extends BaseActivity implements CountryListener {
    public TAppCounterTextView counterText;
    public LottieAnimationView progressAnimation;
    public LottieAnimationView doneAnimation;
    public LottieAnimationView startAnimation;
    public TextView lowTempView;
    public TextView highTempView;
    public RelativeLayout rootLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public ScaledValue maxTemp = new ScaledValue();
    public ScaledValue minTemp = new ScaledValue();
    public float tempDiff;
    /** The spread, in degrees, put on each side of the reading: drawn once per screen, 0..8. */
    public int random = new Random().nextInt(9);
    public TAppTemperatureUnit temperatureUnit;
    public DecimalFormat tempFormat = new DecimalFormat("0.0");

    /**
     * Country codes that switch the display to Fahrenheit, compared case-insensitively.
     */
    public final String[] fahrenheitCountries = new String[]{"US", "PW", "FM", "MH", "BS", "BZ", "LR", "KY"};

    /**
     * Picks one of two ready-made values by unit and adds the degree sign, with no conversion; in
     * Fahrenheit, (36f, 96.8f) gives "96.8°F".
     */
    public String formatTemperature(float celsiusValue, float fahrValue) {
        String degreeSign;
        float value;
        if (temperatureUnit == TAppTemperatureUnit.CELSIUS) {
            degreeSign = "\u00B0C";
            value = celsiusValue;
        } else {
            degreeSign = "\u00B0F";
            value = fahrValue;
        }
        return tempFormat.format(value) + degreeSign;
    }

    @Override
    public void onCountryDetected(String countryCode, TMyAppTCountryUtils$Method method) {
        // Each call starts from Celsius; only codes found by a method other than LOCALE can switch
        // it, and a null code throws inside the try and leaves Celsius.
        temperatureUnit = TAppTemperatureUnit.CELSIUS;
        if (method != TMyAppTCountryUtils$Method.LOCALE) {
            try {
                for (String country : fahrenheitCountries) {
                    if (country.toUpperCase().equals(countryCode.toUpperCase())) {
                        temperatureUnit = TAppTemperatureUnit.FAHRENHEIT;
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            ScaledValue cpuTemp = CpuTemperature.read();
            // Readings below 30 or above 50 are replaced through setValue(30) or setValue(50).
            if (cpuTemp.value < 30)
                cpuTemp.setValue(30);
            else if (cpuTemp.value > 50){
                cpuTemp.setValue(50);
            }
            // Say the reading is 40 and both spreads come out as 5: maxTemp is set to 45, minTemp
            // to 35, and tempDiff becomes 10.
            int maxDiff = p_2.g(random, 0, 8);
            int minDiff = p_2.g(random, 0, 8);
            maxTemp.setValue(cpuTemp.value + maxDiff);
            minTemp.setValue(cpuTemp.value - minDiff);
            tempDiff = maxTemp.value - minTemp.value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Timeline from detection: 4 s idle, then the progress animation for 4 s, then the done
        // animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressAnimation.setVisibility(View.VISIBLE);
                progressAnimation.playAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressAnimation.setVisibility(View.GONE);
                        doneAnimation.setVisibility(View.VISIBLE);
                        doneAnimation.playAnimation();
                    }
                }, 4000);
            }
        }, 4000);
        // A fresh listener is added on each call of this method; the results are shown only when
        // ActivityStateUtil.isAlive returns true for this activity.
        doneAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (ActivityStateUtil.isAlive(TAppCpuCoolActivity.this)) {
                    rootLayout.setVisibility(View.VISIBLE);
                    startAnimation.setVisibility(View.GONE);
                    doneAnimation.setVisibility(View.GONE);

                    // scaledValue is passed as the Fahrenheit figure and value as the Celsius one.
                    lowTempView.setText(formatTemperature(minTemp.value, minTemp.scaledValue));
                    highTempView.setText(formatTemperature(maxTemp.value, maxTemp.scaledValue));
                    counterText.setSuffix(temperatureUnit == TAppTemperatureUnit.CELSIUS ? "\u00B0C" : "\u00B0F");
                    counterText.setDecimalFormat(tempFormat);
                    // Counts from 0 to tempDiff over 2 s with one decimal and the unit as suffix.
                    counterText.animateCount(2000, 0f, tempDiff);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts the main activity with NEW_TASK and CLEAR_TOP, shows an interstitial only if
        // isSettingBackFull is true, then passes Back on to the dispatcher.
        Intent i = new Intent(this, TAppMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        try {
            if (prefs.getBoolean("isSettingBackFull", false)) {
                showFullScreenAd();
            }
        } catch (Exception e) {

        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        setContentView(R.layout.tapps_cpu_cooler);
        prefs = PrefsManager.getPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        startAnimation = findViewById(R.id.animation_start);
        progressAnimation = findViewById(R.id.animation_progress);
        doneAnimation = findViewById(R.id.animation_finish);

        rootLayout = findViewById(R.id.root_layout);
        counterText = findViewById(R.id.txt_temp_counter);
        lowTempView = findViewById(R.id.txt_low_temp);
        highTempView = findViewById(R.id.txt_high_temp);
        // Celsius until a country result arrives.
        temperatureUnit = TAppTemperatureUnit.CELSIUS;

        ImageView backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Handler delayHandler = new Handler();
        CountryResultHandler countryHandler = new CountryResultHandler(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // With no TelephonyManager no lookup starts, so onCountryDetected is not triggered from
        // here and the result views stay as laid out.
        if (telephonyManager != null) {
            new SimCountryThread(telephonyManager, delayHandler, countryHandler).start();
            new NetworkCountryThread(telephonyManager, delayHandler, countryHandler).start();
            // The fallback runs 50 ms later on the same handler the threads are given.
            delayHandler.postDelayed(new CountryFallback(countryHandler), 50);

        }

    }

    /**
     * CpuCoolFull picks the ad: "admob" or "adx" always use that network, and "ad-adx" alternates
     * using the saved CpuCoolFullAds1 flag, AdMob first since the flag defaults to true. Any other
     * value, including "none", shows nothing.
     */
    public final void showFullScreenAd() {

        if (prefs.getString("CpuCoolFull", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmobInterstitial(this);

        } else if (prefs.getString("CpuCoolFull", "none").equals("adx")) {
            AdManager.getInstance(this).showAdxInterstitial(this);

        } else if (prefs.getString("CpuCoolFull", "none").equals("ad-adx")) {
            if (prefs.getBoolean("CpuCoolFullAds1", true)) {
                prefsEditor.putBoolean("CpuCoolFullAds1", false);
                AdManager.getInstance(this).showAdmobInterstitial(this);
            } else {
                prefsEditor.putBoolean("CpuCoolFullAds1", true);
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
