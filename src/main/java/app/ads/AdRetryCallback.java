/*
 * Reacts to an interstitial closing or failing to show by handing control back to the manager,
 * like the reload callback.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdRetryCallback extends FullScreenContentCallback {
	public AdRetryCallback(AdManager adManager) {
		super();
		manager = adManager;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		manager.interstitialAd = null;
		AdFlags.adReady = true;
		super.onAdDismissedFullScreenContent();
		// This is the only step that differs from the reload callback: after the same clearing and
		// flag setting, the manager's retry method runs instead of its reload method.
		manager.retryInterstitial(manager.activity);
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		super.onAdFailedToShowFullScreenContent(adError);
		manager.handleShowFailure(manager.activity);
	}

	public final AdManager manager;
}
