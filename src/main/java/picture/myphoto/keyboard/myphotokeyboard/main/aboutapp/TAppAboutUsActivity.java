/*
 * Screen that wires five image buttons to app-level actions: the privacy policy screen, an update
 * check, sharing, a feedback email and the store listing. onCreate sets the orientation, inflates
 * the layout and opens the app's named preferences. It then attaches one click listener per
 * button. Every action goes through AppUtils or an intent.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.aboutapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.helpers.AppUtils;

import app.helpers.PrefsHelper;

import base.BaseActivity;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppPrivacyPolicyActivity;

public class TAppAboutUsActivity extends BaseActivity {
    public ImageView moreAppsButton;
    public ImageView feedbackButton;
    public ImageView rateButton;
    public ImageView shareButton;
    public ImageView privacyPolicyButton;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API level 26 requests no fixed orientation (-1, unspecified); every other level is held
        // in portrait (1).
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        setContentView(2131624153);
        // The file name comes from PrefsHelper, and the handle is passed to the update check
        // below.
        preferences = getSharedPreferences(PrefsHelper.getPreferencesName(this), MODE_PRIVATE);
        ((ImageView) findViewById(R.id.imgBackAbout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.moreAppsButton = (ImageView) findViewById(R.id.btnMoreApps);
        this.feedbackButton = (ImageView) findViewById(R.id.btnFeedback);
        this.rateButton = (ImageView) findViewById(R.id.btnrate);
        this.shareButton = (ImageView) findViewById(R.id.btnShareApp);
        this.privacyPolicyButton = (ImageView) findViewById(R.id.bthPrivacy);

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TAppAboutUsActivity.this, TAppPrivacyPolicyActivity.class));
            }
        });
        // Despite the field name, this button runs AppUtils.checkForUpdate, and only while a
        // network is connected; taps made offline do nothing.
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    AppUtils.checkForUpdate(TAppAboutUsActivity.this, preferences, false);
                }
            }
        });
        // Despite the field name, this button shares the app through AppUtils.shareApp, using the
        // application context.
        this.moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                AppUtils.shareApp(getApplicationContext());
            }
        });
        this.feedbackButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                // A VIEW intent on a mailto URI opens a mail app. If no app can handle it,
                // startActivity throws and a short toast is shown instead.
                try {
                    TAppAboutUsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mailto:feedback@mail.example")));
                } catch (Exception e) {
                    Toast.makeText(TAppAboutUsActivity.this, "Error,Try Again Later", 0).show();
                }

            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package name.
                AppUtils.openInPlayStore(getApplicationContext(), getPackageName());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
