/*
 * Full-screen callback for a shown app-open ad. On dismissal it clears the manager's ad, clears
 * the static showing flag, asks the manager to load again with false and only then tells the
 * listener the ad finished. A failed show only tells the listener, and a shown ad sets the flag.
 */
package appopen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity.AdFinishedListener;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    /**
     * Held as ExtraMarker but cast to AdFinishedListener at each finish, so the object passed in
     * must implement that interface or a ClassCastException follows.
     */
    public final TMyKeyboardApplication.ExtraMarker listener;
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager, TMyKeyboardApplication.ExtraMarker extraMarker) {
        this.manager = appOpenManager;
        this.listener = extraMarker;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd(false);
        ((AdFinishedListener) this.listener).onAdFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ((AdFinishedListener) this.listener).onAdFinished();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
