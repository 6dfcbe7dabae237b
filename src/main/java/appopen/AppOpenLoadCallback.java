package appopen;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity.AdFinishedListener;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

/**
 * Shows the ad as soon as it loads and, while the isAdxmobPreLoad preference is true, retries a
 * failed load.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final TMyKeyboardApplication.ExtraMarker listener;
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager appOpenManager, TMyKeyboardApplication.ExtraMarker extraMarker) {
        this.manager = appOpenManager;
        this.listener = extraMarker;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        this.manager.appOpenAd = appOpenAd;
        new Date().getTime();
        // The ad is shown on whatever currentActivity holds when loading finishes.
        this.manager.appOpenAd.setFullScreenContentCallback(new FullScreenCallbackFromLoader(this));
        this.manager.appOpenAd.show(this.manager.currentActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The retry uses the AOpenx ad unit from preferences, falling back to a resource string,
        // and its result goes to manager.preloadCallback, which does not retry again.
        if (this.manager.preferences.getBoolean("isAdxmobPreLoad", false)) {
            // Retry with the configured ad unit and the manager's preload callback.
            AppOpenManager appOpenManager = this.manager;
            AppOpenAd.load(appOpenManager.application, appOpenManager.preferences.getString("AOpenx", appOpenManager.application.getResources().getString(2131951616)), this.manager.createAdRequest(), 1, this.manager.preloadCallback);
            // Returning here skips onAdFinished; on the retry path the preload callback notifies
            // the listener.
            return;
        }
        ((AdFinishedListener) this.listener).onAdFinished();
    }
}
