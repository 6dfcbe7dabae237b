/*
 * Load callback that stores a loaded ad in the manager, attaches a FullScreenCallbackFromPreload
 * holding this callback, and shows the ad at once. A failed load tells the listener the ad
 * finished and starts no further load.
 */
package appopen;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity.AdFinishedListener;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

public class AppOpenPreloadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final TMyKeyboardApplication.ExtraMarker listener;
    public final AppOpenManager manager;

    public AppOpenPreloadCallback(AppOpenManager appOpenManager, TMyKeyboardApplication.ExtraMarker extraMarker) {
        this.manager = appOpenManager;
        this.listener = extraMarker;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        this.manager.appOpenAd = appOpenAd;
        new Date().getTime();
        this.manager.appOpenAd.setFullScreenContentCallback(new FullScreenCallbackFromPreload(this));
        // The ad shows as soon as it loads, in whatever activity the manager holds as current at
        // that moment.
        this.manager.appOpenAd.show(this.manager.currentActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        ((AdFinishedListener) this.listener).onAdFinished();
    }
}
