/*
 * Callback that clears the ad manager's current ad once the interstitial is shown, dismissed or
 * fails to show, so the manager stops holding a used ad.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallbackC extends FullScreenContentCallback {
    public final AdManager.Interstitial owner;

    public InterstitialCallbackC(final AdManager.Interstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.owner.adManager.currentAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.owner.adManager.currentAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing on show, not only on dismissal, drops the reference while the ad is still on
        // screen.
        this.owner.adManager.currentAd = null;
    }
}
