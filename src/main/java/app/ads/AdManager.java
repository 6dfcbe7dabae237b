package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.helpers.PrefsHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.NativeAdScreen;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.NativeAdScreenX;

/**
 * The app's ad logic over two networks: AdMob and AdX. Each screen picks the network from its own
 * preference key ("admob", "adx" or "ad-adx") and calls the matching method here. The ad unit of
 * each kind comes from the preferences that the start-up reply fills (SplashResponseHandler);
 * "Admob*" keys hold the AdMob units and "Adx*" keys the AdX units. A load that fails hides the
 * container it was meant for.
 */
public class AdManager {
    public static AdManager instance;

    public Context context;
    public Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SharedPreferences prefs;
    /** The AdMob interstitial, held from its load until it is shown. */
    public InterstitialAd interstitialAd;
    /** The AdX interstitial, held by the same rule. */
    public InterstitialAd currentAd;
    public RewardedAd rewardedAd;
    /** The AdMob native ad that NativeAdScreen shows. */
    public NativeAd nativeAd;
    /** The AdX native ad, kept by the loaders until showAdxAd hands it to NativeAdScreenX. */
    public NativeAd nativeAdSecond;
    public NativeAd nativeAdX;

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PrefsHelper.getPrefs(this.context);
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (activity == a) {
                        activity = null;
                    }
                }
            });
        }
    }

    /**
     * One manager per process; each call remembers the activity it came from, so the ad callbacks
     * act on the screen in front.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        if (context instanceof Activity) {
            instance.activity = (Activity) context;
        }
        return instance;
    }

    public String getUnit(String key) {
        return prefs.getString(key, "");
    }

    // ----- Interstitials -----

    /**
     * Loads an AdMob interstitial unless one is already held. After it is shown or fails to show,
     * the callback clears it and loads the next one.
     */
    public void loadAdmobInterstitial(Activity activity) {
        this.activity = activity;
        if (interstitialAd != null) {
            return;
        }
        InterstitialAd.load(context, getUnit("AdmobFull"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new InterstitialCallbackA(AdManager.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    public void loadAdxInterstitial(Activity activity) {
        this.activity = activity;
        if (currentAd != null) {
            return;
        }
        InterstitialAd.load(context, getUnit("AdxFull"), new AdRequest.Builder().build(), new Interstitial(this));
    }

    public void loadInterstitial(Activity activity) {
        loadAdmobInterstitial(activity);
    }

    public void loadNextInterstitial(Activity activity) {
        loadAdmobInterstitial(activity);
    }

    public void reloadInterstitial(Activity activity) {
        loadAdmobInterstitial(activity);
    }

    public void retryInterstitial(Activity activity) {
        loadAdmobInterstitial(activity);
    }

    /**
     * A held ad that failed to show is dropped and a fresh one is loaded.
     */
    public void onInterstitialShowFailed(Activity activity) {
        interstitialAd = null;
        AdFlags.adReady = true;
        loadAdmobInterstitial(activity);
    }

    public void handleShowFailure(Activity activity) {
        onInterstitialShowFailed(activity);
    }

    /**
     * Shows the held AdMob interstitial over the activity, or starts loading one for the next
     * call when none is held yet.
     */
    public void showAdmobInterstitial(Activity activity) {
        this.activity = activity;
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            loadAdmobInterstitial(activity);
            return;
        }
        AdFlags.adReady = false;
        ad.setFullScreenContentCallback(new AdReloadCallback(this));
        ad.show(activity);
    }

    public void showAdxInterstitial(Activity activity) {
        this.activity = activity;
        InterstitialAd ad = currentAd;
        if (ad == null) {
            loadAdxInterstitial(activity);
            return;
        }
        ad.show(activity);
    }

    public void showAdmob(Activity activity) {
        showAdmobInterstitial(activity);
    }

    public void showAdx(Activity activity) {
        showAdxInterstitial(activity);
    }

    public void showAdmobFull(Activity activity) {
        showAdmobInterstitial(activity);
    }

    public void showAdxFull(Activity activity) {
        showAdxInterstitial(activity);
    }

    public void showAdmobFullAd(Activity activity) {
        showAdmobInterstitial(activity);
    }

    public void showAdxFullAd(Activity activity) {
        showAdxInterstitial(activity);
    }

    public void showAdmobFullScreen(Activity activity) {
        showAdmobInterstitial(activity);
    }

    public void showAdxFullScreen(Activity activity) {
        showAdxInterstitial(activity);
    }

    public void showAdmobFullScreenAd(Activity activity) {
        showAdmobInterstitial(activity);
    }

    public void showAdxFullScreenAd(Activity activity) {
        showAdxInterstitial(activity);
    }

    public void showFullAdmob(Activity activity) {
        showAdmobInterstitial(activity);
    }

    public void showFullAdx(Activity activity) {
        showAdxInterstitial(activity);
    }

    public void showInterstitialAdmob(Activity activity) {
        showAdmobInterstitial(activity);
    }

    public void showInterstitialAdx(Activity activity) {
        showAdxInterstitial(activity);
    }

    /**
     * A preloaded native ad is shown full screen; without one, the interstitial is used.
     */
    public void showAdmobAd(Activity activity) {
        this.activity = activity;
        if (nativeAd != null) {
            activity.startActivity(new Intent(activity, NativeAdScreen.class));
            return;
        }
        showAdmobInterstitial(activity);
    }

    public void showAdxAd(Activity activity) {
        this.activity = activity;
        if (nativeAdSecond != null) {
            nativeAdX = nativeAdSecond;
            nativeAdSecond = null;
            activity.startActivity(new Intent(activity, NativeAdScreenX.class));
            return;
        }
        showAdxInterstitial(activity);
    }

    /**
     * Load callback of the AdX interstitial: the loaded ad is held in currentAd until shown.
     */
    public static class Interstitial extends InterstitialAdLoadCallback {
        public final AdManager adManager;

        public Interstitial(AdManager adManager) {
            this.adManager = adManager;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            adManager.currentAd = ad;
            ad.setFullScreenContentCallback(new InterstitialCallbackC(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            adManager.currentAd = null;
        }
    }

    // ----- Banners -----

    public void loadBanner(Activity activity, FrameLayout container, String unitKey, AdListener listener) {
        this.activity = activity;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getUnit(unitKey));
        adView.setAdListener(listener);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showAdmobBanner(Activity activity, FrameLayout container) {
        loadBanner(activity, container, "AdmobBanner", new BannerAdListenerOne(this, container));
    }

    public void showAdxBanner(Activity activity, FrameLayout container) {
        loadBanner(activity, container, "AdxBanner", new BannerAdListenerTwo(this, container));
    }

    public void loadAdmobBanner(Activity activity, FrameLayout container) {
        loadBanner(activity, container, "AdmobBanner", new BannerAdListenerThree(this, container));
    }

    public void loadAdxBanner(Activity activity, FrameLayout container) {
        loadBanner(activity, container, "AdxBanner", new BannerAdListenerFour(this, container));
    }

    // ----- Native ads -----

    /**
     * Loads a native ad into the container through the given listener; a failed load hides the
     * container.
     */
    public void loadNative(Activity activity, final FrameLayout container, String unitKey,
                           NativeAd.OnNativeAdLoadedListener listener) {
        this.activity = activity;
        new AdLoader.Builder(activity, getUnit(unitKey))
                .forNativeAd(listener)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void showAdmobNative(Activity activity, FrameLayout container, boolean altLayout) {
        loadNative(activity, container, "AdmobNative", new NativeAdInflater(this, container, false, altLayout));
    }

    public void showAdxNative(Activity activity, FrameLayout container, boolean altLayout) {
        loadNative(activity, container, "AdxNative", new NativeAdInflater(this, container, true, altLayout));
    }

    public void showNativeAdmob(Activity activity, FrameLayout container, boolean altLayout) {
        showAdmobNative(activity, container, altLayout);
    }

    public void showNativeAdx(Activity activity, FrameLayout container, boolean altLayout) {
        showAdxNative(activity, container, altLayout);
    }

    public void showAdmobNativeAd(Activity activity, FrameLayout container, boolean altLayout) {
        showAdmobNative(activity, container, altLayout);
    }

    public void showAdxNativeAd(Activity activity, FrameLayout container, boolean altLayout) {
        showAdxNative(activity, container, altLayout);
    }

    public void showAdmobNativeAd(Activity activity, FrameLayout container) {
        showAdmobNative(activity, container, false);
    }

    public void showAdxNativeAd(Activity activity, FrameLayout container) {
        showAdxNative(activity, container, false);
    }

    /** Compact native ads for list rows and small slots; they are not kept here. */
    public void loadAdmobNative(Activity activity, FrameLayout container, boolean altLayout) {
        loadNative(activity, container, "AdmobNative", new NativeAdContainerListener(this, activity, container, altLayout));
    }

    public void loadAdxNative(Activity activity, FrameLayout container, boolean altLayout) {
        loadNative(activity, container, "AdxNative", new NativeAdContainerListener(this, activity, container, altLayout));
    }

    public void loadAdmobNative(Activity activity, FrameLayout container) {
        loadAdmobNative(activity, container, false);
    }

    public void loadAdxNative(Activity activity, FrameLayout container) {
        loadAdxNative(activity, container, false);
    }

    /**
     * Shows a native ad in the container and keeps it, so showAdmobAd / showAdxAd can show it
     * full screen later.
     */
    public void loadAdmobNativeAd(Activity activity, FrameLayout container, boolean altLayout) {
        showAdmobNative(activity, container, altLayout);
    }

    public void loadAdxNativeAd(Activity activity, FrameLayout container, boolean altLayout) {
        showAdxNative(activity, container, altLayout);
    }

    /** Loads a native ad and only keeps it, for a later full-screen show. */
    public void loadAdmobNativeAd(Activity activity, FrameLayout container) {
        loadNative(activity, container, "AdmobNative", new NativeAdStoreListener(this, false));
    }

    public void loadAdxNativeAd(Activity activity, FrameLayout container) {
        loadNative(activity, container, "AdxNative", new NativeAdStoreListener(this, true));
    }

    /**
     * Binds the ad's assets to the views of the ad layout that it has; a missing asset hides its
     * view.
     */
    public void populateNativeAd(NativeAd ad, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        MediaView media = adView.findViewById(R.id.ad_media);
        if (headline != null) {
            headline.setText(ad.getHeadline());
            adView.setHeadlineView(headline);
        }
        if (body != null) {
            body.setVisibility(ad.getBody() == null ? View.INVISIBLE : View.VISIBLE);
            body.setText(ad.getBody());
            adView.setBodyView(body);
        }
        if (callToAction != null) {
            callToAction.setVisibility(ad.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
            callToAction.setText(ad.getCallToAction());
            adView.setCallToActionView(callToAction);
        }
        if (icon != null) {
            if (ad.getIcon() == null) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setImageDrawable(ad.getIcon().getDrawable());
                icon.setVisibility(View.VISIBLE);
            }
            adView.setIconView(icon);
        }
        if (media != null) {
            adView.setMediaView(media);
        }
        adView.setNativeAd(ad);
    }

    public void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        populateNativeAd(ad, adView);
    }

    public void populateCompactNativeAdView(NativeAd ad, NativeAdView adView) {
        populateNativeAd(ad, adView);
    }

    /**
     * Counts down the native ad screen's timer once a second; at 0 the close button shows.
     */
    public void startCountdown(Activity activity, TextView textView, ImageView closeView, int seconds) {
        handler.postDelayed(new CountdownTask(this, activity, textView, seconds, closeView), 1000);
    }

    // ----- Rewarded ads -----

    public void loadRewarded(Activity activity, String unitKey) {
        this.activity = activity;
        if (rewardedAd != null) {
            return;
        }
        RewardedAd.load(context, getUnit(unitKey), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }
        });
    }

    public void showAdmobRewardAd(Activity activity) {
        loadRewarded(activity, "AdmobReward");
    }

    public void showAdxRewardAd(Activity activity) {
        loadRewarded(activity, "AdxReward");
    }

    public void showAdmobReward(Activity activity) {
        showAdmobRewardAd(activity);
    }

    public void showAdxReward(Activity activity) {
        showAdxRewardAd(activity);
    }

    /**
     * Shows the loaded rewarded ad; the reward listener then runs when the user earns it, and the
     * result listener hears true. Without a loaded ad the result listener hears false, and the
     * screens go on without a reward.
     */
    public void showRewardedAd(Context context, Activity activity, OnUserEarnedRewardListener rewardListener,
                               BooleanResultListener resultListener) {
        this.activity = activity;
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            resultListener.onBooleanResult(false);
            return;
        }
        rewardedAd = null;
        ad.show(activity, rewardListener);
        resultListener.onBooleanResult(true);
    }
}
