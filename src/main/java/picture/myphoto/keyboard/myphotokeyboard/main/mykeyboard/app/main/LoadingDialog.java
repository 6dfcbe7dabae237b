/*
 * A non-cancelable loading dialog that runs a four-second progress bar, then swaps the loading
 * animation for a done animation and reveals a continue button. While the bar runs, it fills the
 * ad_native frame with a native ad picked by the "isThemeSetStartNative" preference. Tapping
 * continue dismisses the dialog and shows an ad picked by the "isThemeSetStart" preference. The
 * "ad-adx" setting alternates between the two AdManager calls using a stored boolean flag. One
 * SharedPreferences editor, created in the constructor, is shared by both choices.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;

import app.ads.AdManager;
import app.animation.LayoutResetHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class LoadingDialog extends Dialog {

    public TAppMainActivity activity;
    public ProgressBar progressBar;

    public LottieAnimationView loadingAnimation;
    public LottieAnimationView doneAnimation;
    public ImageView statusImage;
    public ImageView continueButton;

    public SharedPreferences prefs;
    /**
     * One editor is kept for the dialog's lifetime and reused by the continue handler and by
     * onCreate; each toggle is written before an ad call returns control.
     */
    public SharedPreferences.Editor editor;

    public LoadingDialog(TAppMainActivity activity) {
        super(activity, R.style.LoadingDialogStyle);
        this.activity = activity;
        // Back presses and outside touches cannot close the dialog; within this class only the
        // continue button's dismiss() does.
        setCancelable(false);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        editor = prefs.edit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);

        FrameLayout frameLayout = findViewById(R.id.ad_native);

        progressBar = findViewById(R.id.progress_bar);
        statusImage = findViewById(R.id.status_image);
        continueButton = findViewById(R.id.loading_button_continue);
        // The button stays hidden and the status shows the error icon until the progress animation
        // ends and replaces both.
        continueButton.setVisibility(View.GONE);
        statusImage.setImageResource(R.drawable.ic_error);

        loadingAnimation = findViewById(R.id.loading_animation);
        doneAnimation = findViewById(R.id.done_animation);
        doneAnimation.setVisibility(View.GONE);

        // The dialog is dismissed before the ad call, so the ad is not shown over it; an unset key
        // reads as "none" and matches no branch, so no ad is shown.
        continueButton.setOnClickListener(v -> {
            dismiss();
            if (prefs.getString("isThemeSetStart", "none").equals("admob")) {
                AdManager.getInstance(activity).showAdmobAd(activity);
            } else if (prefs.getString("isThemeSetStart", "none").equals("adx")) {
                AdManager.getInstance(activity).showAdxAd(activity);
            } else if (prefs.getString("isThemeSetStart", "none").equals("ad-adx")) {
                // The flag defaults to true, so the first "ad-adx" tap shows showAdmobAd and
                // stores false, the next shows showAdxAd and stores true, and so on.
                if (prefs.getBoolean("isThemesetupAds1", true)) {
                    editor.putBoolean("isThemesetupAds1", false);
                    AdManager.getInstance(activity).showAdmobAd(activity);
                } else {
                    editor.putBoolean("isThemesetupAds1", true);
                    AdManager.getInstance(activity).showAdxAd(activity);
                }
                editor.commit();
                editor.apply();
            }
        });


        // The bar moves from 0 to its max over 4000 ms; with a max of 100, about 25 is reached
        // after one second.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
        progressAnimator.setDuration(4000);
        progressAnimator.addUpdateListener(animation -> {
            progressBar.setProgress((int) animation.getAnimatedValue());
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progressBar.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.GONE);
                doneAnimation.setVisibility(View.VISIBLE);

                statusImage.setImageResource(R.drawable.ic_done);
                continueButton.setVisibility(View.VISIBLE);
            }
        });
        progressAnimator.start();
        // start() returns at once, so the native ad loads while the bar is still animating; this
        // uses a separate key and its own alternation flag, "isThemesetupNativeAds".
        if (prefs.getString("isThemeSetStartNative", "none").equals("admob")) {
            AdManager.getInstance(activity).loadAdmobNativeAd(activity, frameLayout, false);
        } else if (prefs.getString("isThemeSetStartNative", "none").equals("adx")) {
            AdManager.getInstance(activity).loadAdxNativeAd(activity, frameLayout, false);
        } else if (prefs.getString("isThemeSetStartNative", "none").equals("ad-adx")) {
            if (prefs.getBoolean("isThemesetupNativeAds", true)) {
                editor.putBoolean("isThemesetupNativeAds", false);
                AdManager.getInstance(activity).loadAdmobNativeAd(activity, frameLayout, false);
            } else {
                editor.putBoolean("isThemesetupNativeAds", true);
                AdManager.getInstance(activity).loadAdxNativeAd(activity, frameLayout, false);
            }
            editor.commit();
            editor.apply();
        } else {
            // Any other value, including the default "none", passes the frame to
            // LayoutResetHelper.resetLayout instead of loading an ad.
            LayoutResetHelper.resetLayout(frameLayout, View.VISIBLE, View.GONE);
        }
    }

}
