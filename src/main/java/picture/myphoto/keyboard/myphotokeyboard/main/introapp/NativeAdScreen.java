/*
 * Displays the native ad cached in AdManager.nativeAd inside a placeholder and picks one of three
 * layouts from the ad's content. A video ad hides every close control and starts a 5-second
 * CountdownTask on the AdManager handler. Other ads wire the close button inside the inflated
 * layout to FinishOnClickListener. The cached ad is cleared once shown, so each ad is displayed at
 * most once.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.introapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAdView;

import base.BaseActivity;

import app.ads.AdManager;
import app.ads.CountdownTask;
import app.ads.FinishOnClickListener;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class NativeAdScreen extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapp_ad_native_one);

        // CardView extends FrameLayout, so the cast result can be held as a FrameLayout.
        FrameLayout banneradview = (CardView) findViewById(R.id.mform);
        ImageView close = (ImageView) findViewById(R.id.close1);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Back is ignored, so when there is no cached ad these two views are the only way out, and
        // the progress bar stays visible.
        banneradview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdScreen.this.finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdScreen.this.finish();
            }
        });

        AdManager adManager = AdManager.getInstance(this);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        FrameLayout lnContainer = (CardView) findViewById(R.id.lnContainer);
        TextView timerTxt = (TextView) findViewById(R.id.timerTxt);

        if (adManager.nativeAd != null) {

            int adFormat;

            // A video ad uses the layout without media, and the visible countdown container
            // replaces the banner card.
            if (adManager.nativeAd.getMediaContent().hasVideoContent()) {

                banneradview.setVisibility(View.GONE);
                lnContainer.setVisibility(View.VISIBLE);
                timerTxt.setVisibility(View.VISIBLE);

                close.setVisibility(View.GONE);

                adFormat = R.layout.ad_unified_without_media;

                timerTxt.setText(String.valueOf(5));
                // The task gets the timer text, the starting count 5 and the hidden close view.
                // Its first run is one second after the label already shows "5".
                adManager.handler.postDelayed(new CountdownTask(adManager, timerTxt, 5, this, close, 1), 1000);

            } else {

                // The match is case-sensitive. A call to action of "Shop now" fails this test and
                // falls through to the icon check, while "shop now" picks ad_unified.
                if (!TextUtils.isEmpty(adManager.nativeAd.getCallToAction()) &&
                        adManager.nativeAd.getCallToAction().contains("shop")) {
                    adFormat = R.layout.ad_unified;
                } else if (adManager.nativeAd.getIcon() != null) {
                    // Chosen only when the call to action has no "shop" but the ad has an icon.
                    // Ads with neither get ad_unified.
                    adFormat = R.layout.ad_unified_downloading;
                } else {
                    adFormat = R.layout.ad_unified;
                }

                banneradview.setVisibility(View.GONE);
                lnContainer.setVisibility(View.GONE);
            }

            NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(adFormat, null);

            // Video ads get their close button from the countdown instead
            if (adFormat != R.layout.ad_unified_without_media) {
                // This close1 belongs to the inflated ad layout, not to the activity's own close1
                // found above.
                View view = adView.findViewById(R.id.close1);
                view.setOnClickListener(new FinishOnClickListener(adManager, this, false));
            }

            // The ad is bound to its view before the view is attached to the screen.
            adManager.populateNativeAd(adManager.nativeAd, adView);

            // Anything already in the placeholder is cleared, so only this ad view remains.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            progressBar.setVisibility(View.GONE);

            // Clearing the cache means a later launch of this screen finds null and shows only the
            // progress bar until a new ad is stored.
            adManager.nativeAd = null;
        }
    }

    /**
     * super is not called, so the back key does nothing while the ad is up.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
