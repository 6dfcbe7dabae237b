/*
 * When a native ad loads, this class inflates a fixed layout as a NativeAdView using the stored
 * activity. AdManager.populateCompactNativeAdView then fills the view, and the view replaces
 * everything in the container.
 */
package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdContainerListener
	implements NativeAd.OnNativeAdLoadedListener {
	@Override
	public final void onNativeAdLoaded(NativeAd nativeAd) {
		try {
			// The layout is inflated with a null parent, so the view only gets layout params when
			// addView places it in the container.
			NativeAdView view = (NativeAdView) LayoutInflater.from(activity)
				.inflate(2131624019, null);
			manager.populateCompactNativeAdView(nativeAd, view);
			// The old children are removed only after the new view has been built and populated.
			container.removeAllViews();
			container.addView(view);
		} catch (Exception e) {
			// The container keeps its current content if the ad view can't be built
		}
	}

	public boolean altLayout = false;
	public final AdManager manager;
	public final Activity activity;
	public final FrameLayout container;

	public NativeAdContainerListener(AdManager adManager, Activity activity,
		FrameLayout container, boolean altLayout) {
		manager = adManager;
		this.activity = activity;
		this.container = container;
		this.altLayout = altLayout;
	}
}
