/*
 * Loads and shows a Mobile Ads app-open ad each time the whole app returns to the foreground. The
 * constructor registers the instance for per-activity callbacks, which keep currentActivity
 * pointing at the last started or resumed activity, and for process lifecycle events, which drive
 * onStart. After a preference gate and a flag gate, onStart either shows the cached appOpenAd on
 * currentActivity or calls loadAd. loadAd requests the unit stored under "AOpen" and, on failure,
 * may retry with the unit under "AOpenx". Both load callbacks store their result in appOpenAd, the
 * single slot that isAdAvailable checks.
 */
package picture.myphoto.keyboard.myphotokeyboard.main;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdFlags;
import appopen.AppOpenLoggingCallback;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance sees the same value; this class reads it but never writes it.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback adxLoadCallback;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd.AppOpenAdLoadCallback preloadCallback;
    public Activity currentActivity;
    public final Application application;
    public SharedPreferences preferences;
    public SharedPreferences prefs;

    public AppOpenManager(TMyKeyboardApplication application) {
        this.application = application;
        // preferences and prefs refer to the same default SharedPreferences object.
        prefs = preferences = PreferenceManager.getDefaultSharedPreferences(application);
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // Shows a loaded ad when the app comes to the foreground, otherwise loads one
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Showing stays off unless "isAOpenShow" has been stored as true.
        if (!preferences.getBoolean("isAOpenShow", false)) {
            return;
        }
        if (!AdFlags.adReady) {
            return;
        }

        // loadAd(true) here builds the callbacks but sends no request, because loadAd also needs a
        // current activity.
        if (currentActivity == null) {
            loadAd(true);
            return;
        }
        if (!AdFlags.interstitialShown) {
            loadAd(true);
            return;
        }
        if (isShowingAd) {
            loadAd(false);
            return;
        }
        if (isAdAvailable()) {
            AppOpenLoggingCallback appOpenLoggingCallback = new AppOpenLoggingCallback(this);
            String.valueOf(currentActivity);
            appOpenAd.setFullScreenContentCallback(appOpenLoggingCallback);
            appOpenAd.show(currentActivity);
        } else {
            loadAd(false);
        }
    }

    /**
     * z true suppresses the retry with the "AOpenx" unit after the first load fails. onStart
     * passes true only when no activity is current or no interstitial has been shown yet. The
     * method does nothing while an ad is already cached.
     */
    public void loadAd(boolean z) {
        if (isAdAvailable()) {
            return;
        }
        adxLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The fallback runs only when "isAdxmobPreLoad" is true and z is false, for
                // example after onStart's isShowingAd branch.
                if (!preferences.getBoolean("isAdxmobPreLoad", false)) {
                    return;
                }
                if (z) {
                    return;
                }

                // Fall back to the secondary ad unit
                AppOpenAd.load(application, preferences.getString("AOpenx", application.getResources().getString(2131951616)), createAdRequest(), 1, loadCallback);
            }
        };

        // The fallback reads loadCallback only when the first load fails, and this assignment
        // comes before the request below is made, so the field is already set by then.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            // A failure of the fallback unit is ignored: appOpenAd stays null, and the next
            // onStart tries again.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = createAdRequest();
        // No request is made without a current activity, although both callbacks have still been
        // replaced.
        if (currentActivity != null) {
            AppOpenAd.load(application, preferences.getString("AOpen", application.getResources().getString(2131951616)), request, 1, adxLoadCallback);
        }
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public final AdRequest getAdRequest() {
        return createAdRequest();
    }

    /**
     * True once either load callback has stored an ad.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even one that is not current; the next start or
        // resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
