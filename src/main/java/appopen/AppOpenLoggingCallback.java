/*
 * Full-screen callback with the same dismissal and show handling as the others but no listener: a
 * failed show only reads the error message, so nothing is told that the ad ended.
 */
package appopen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;

public class AppOpenLoggingCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenLoggingCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd(false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        adError.getMessage();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
