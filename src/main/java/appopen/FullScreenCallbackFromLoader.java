/*
 * Full-screen callback attached by AppOpenLoadCallback; it reaches the manager and the listener
 * through that callback. Dismissal resets the manager's ad and showing flag, requests a new load,
 * then notifies the listener, and a failed show only notifies the listener.
 */
package appopen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity.AdFinishedListener;

public class FullScreenCallbackFromLoader extends FullScreenContentCallback {
    /**
     * Source of both manager and listener; the listener is cast to AdFinishedListener when the ad
     * ends.
     */
    public final AppOpenLoadCallback loadCallback;

    public FullScreenCallbackFromLoader(AppOpenLoadCallback loadCallback2) {
        this.loadCallback = loadCallback2;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.loadCallback.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.loadCallback.manager.loadAd(false);
        ((AdFinishedListener) this.loadCallback.listener).onAdFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ((AdFinishedListener) this.loadCallback.listener).onAdFinished();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
