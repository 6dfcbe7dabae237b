/*
 * Renders the AdManager.nativeAdX ad full-screen, choosing between a media-less video layout and
 * two static layouts. Video ads hide the close controls and run a 5-second CountdownTask through
 * the AdManager handler. Static ads set showCloseButton and attach FinishOnClickListener, with
 * true, to the close button in the inflated layout. After rendering, nativeAdX is cleared so the
 * same ad is not shown twice.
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

public class NativeAdScreenX extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapp_ad_native_one);

        // CardView is a FrameLayout subclass, which makes this cast result assignable to a
        // FrameLayout variable.
        FrameLayout banneradview = (CardView) findViewById(R.id.mform);
        ImageView close = (ImageView) findViewById(R.id.close1);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Back presses are swallowed, so without a cached ad these finish listeners are the only
        // exit while the progress bar keeps spinning.
        banneradview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdScreenX.this.finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdScreenX.this.finish();
            }
        });

        AdManager adManager = AdManager.getInstance(this);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        FrameLayout lnContainer = (CardView) findViewById(R.id.lnContainer);
        TextView timerTxt = (TextView) findViewById(R.id.timerTxt);

        if (adManager.nativeAdX != null) {

            int adFormat;

            // Stays false only on the video path. Every static branch sets it to true.
            boolean showCloseButton = false;

            if (adManager.nativeAdX.getMediaContent().hasVideoContent()) {

                banneradview.setVisibility(View.GONE);
                lnContainer.setVisibility(View.VISIBLE);
                timerTxt.setVisibility(View.VISIBLE);

                close.setVisibility(View.GONE);

                adFormat = R.layout.ad_unified_without_media;

                timerTxt.setText(String.valueOf(5));
                // The countdown starts one second after the label is set to "5". It receives the
                // hidden close view and the activity.
                adManager.handler.postDelayed(new CountdownTask(adManager, timerTxt, 5, this, close, 1), 1000);

            } else {

                // A substring test that is case-sensitive. "Shop now" does not match and goes on
                // to the icon check, but "shop now" selects ad_unified.
                if (!TextUtils.isEmpty(adManager.nativeAdX.getCallToAction()) &&
                        adManager.nativeAdX.getCallToAction().contains("shop")) {
                    adFormat = R.layout.ad_unified;
                    showCloseButton = true;
                } else if (adManager.nativeAdX.getIcon() != null) {
                    adFormat = R.layout.ad_unified_downloading;
                    showCloseButton = true;
                } else {
                    adFormat = R.layout.ad_unified;
                    showCloseButton = true;
                }

                banneradview.setVisibility(View.GONE);
                lnContainer.setVisibility(View.GONE);
            }

            NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(adFormat, null);

            if (showCloseButton) {
                // Looks up the close button inside the inflated ad view, separate from the
                // activity's own close1 field.
                View view = adView.findViewById(R.id.close1);
                view.setOnClickListener(new FinishOnClickListener(adManager, this, true));
            }

            // The view is populated before it is placed into the placeholder.
            adManager.populateNativeAd(adManager.nativeAdX, adView);

            // The placeholder is emptied first, so it ends up holding exactly this ad view.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            progressBar.setVisibility(View.GONE);

            // The cached ad is consumed here. A later launch without a new ad shows only the
            // progress bar.
            adManager.nativeAdX = null;
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
