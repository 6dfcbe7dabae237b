/*
 * Clears the manager's interstitial when it is dismissed and asks the manager to reload one using
 * its activity; a failure to show goes to the manager's failure handler instead.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdReloadCallback extends FullScreenContentCallback {
	public AdReloadCallback(AdManager adManager) {
		super();
		manager = adManager;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		// The dismissed ad is dropped and the shared AdFlags.adReady flag is raised before the
		// reload is requested.
		manager.interstitialAd = null;
		AdFlags.adReady = true;
		super.onAdDismissedFullScreenContent();
		manager.reloadInterstitial(manager.activity);
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		super.onAdFailedToShowFullScreenContent(adError);
		manager.handleShowFailure(manager.activity);
	}

	public final AdManager manager;
}
