/*
 * Banner ad listener: when a load fails it hides the FrameLayout holding the banner, so no empty
 * slot remains; a successful load only defers to the base class.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public class BannerAdListenerOne extends AdListener {
    public final AdManager owner;
    public final FrameLayout container;

    public BannerAdListenerOne(AdManager owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // GONE, not INVISIBLE, collapses the slot's layout space.
        container.setVisibility(FrameLayout.GONE);
        // Throws NullPointerException if the owner is null; the returned value is discarded.
        Objects.requireNonNull(this.owner);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
