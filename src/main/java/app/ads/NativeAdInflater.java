/*
 * Handles a freshly loaded native ad for one of AdManager's two slots, chosen by secondSlot. The
 * slot's previous ad is destroyed and the new one is stored in its place. One of two layouts,
 * picked by useAltLayout, is inflated from the manager's context and filled by
 * populateNativeAdView. The result then replaces the container's children.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdInflater implements NativeAd.OnNativeAdLoadedListener {
	public boolean secondSlot = false;
	public final AdManager manager;

	@Override
	public final void onNativeAdLoaded(NativeAd nativeAd) {
		int layout = 2131623970;
		if (!secondSlot) {
			NativeAd previous = manager.nativeAd;
			if (previous != null) {
				// The old ad is destroyed before anything else happens, so it is gone even if
				// inflating the new one fails later.
				previous.destroy();
			}
			try {
				manager.nativeAd = nativeAd;
				LayoutInflater inflater = LayoutInflater.from(manager.context);
				if (useAltLayout) {
					layout = 2131623971;
				}
				NativeAdView view = (NativeAdView) inflater.inflate(layout, null);
				manager.populateNativeAdView(nativeAd, view);
				container.removeAllViews();
				container.addView(view);
			} catch (Exception e) {
				// Any failure in inflating or populating hides the whole container. Because the
				// slot was assigned first, the new ad stays stored even when it cannot be shown.
				container.setVisibility(View.GONE);
			}
			return;
		}
		// The second-slot path repeats the first one but works on nativeAdSecond.
		NativeAd previous = manager.nativeAdSecond;
		if (previous != null) {
			previous.destroy();
		}
		try {
			manager.nativeAdSecond = nativeAd;
			LayoutInflater inflater = LayoutInflater.from(manager.context);
			if (useAltLayout) {
				layout = 2131623971;
			}
			NativeAdView view = (NativeAdView) inflater.inflate(layout, null);
			manager.populateNativeAdView(nativeAd, view);
			container.removeAllViews();
			container.addView(view);
		} catch (Exception e) {
			container.setVisibility(View.GONE);
		}
	}

	public NativeAdInflater(AdManager adManager, FrameLayout container,
		boolean secondSlot, boolean useAltLayout) {
		manager = adManager;
		this.container = container;
		this.secondSlot = secondSlot;
		this.useAltLayout = useAltLayout;
	}

	public boolean useAltLayout = false;
	public final FrameLayout container;
}
