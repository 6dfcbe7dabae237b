/*
 * Stores a loaded native ad in the manager's first or second slot, picked by secondSlot, without
 * inflating or showing it.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdStoreListener
	implements NativeAd.OnNativeAdLoadedListener {
	public boolean secondSlot = false;

	@Override
	public final void onNativeAdLoaded(NativeAd nativeAd) {
		if (!secondSlot) {
			// The previous ad is destroyed only when it is a different object, so delivering the
			// same ad twice does not destroy the ad being kept.
			if (manager.nativeAd != null && manager.nativeAd != nativeAd) {
				manager.nativeAd.destroy();
			}
			manager.nativeAd = nativeAd;
		} else {
			if (manager.nativeAdSecond != null && manager.nativeAdSecond != nativeAd) {
				manager.nativeAdSecond.destroy();
			}
			manager.nativeAdSecond = nativeAd;
		}
	}

	public NativeAdStoreListener(AdManager adManager, boolean secondSlot) {
		manager = adManager;
		this.secondSlot = secondSlot;
	}

	public final AdManager manager;
}
