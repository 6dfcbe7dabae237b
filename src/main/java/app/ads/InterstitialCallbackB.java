/*
 * Full-screen callback for an interstitial. After dismissal it marks ads ready, drops the shown ad
 * and loads a new one through loadNextInterstitial. A failed show is handed to the owner.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallbackB extends FullScreenContentCallback {
    public final AdManager owner;

    public InterstitialCallbackB(final AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdFlags.adReady = true;
        // Clearing the reference before reloading means the spent ad object is not shown again.
        this.owner.interstitialAd = null;
        this.owner.loadNextInterstitial(this.owner.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The owner's activity is passed so its failure handling can work with the same screen.
        this.owner.onInterstitialShowFailed(this.owner.activity);
    }
}
