/*
 * Launch screen that prepares app state, then routes to the next screen and shows ads. onCreate
 * stores the screen width, builds BASE_URL from a key derived from the app's signing signature,
 * loads themes and fonts, and sets storage paths when permitted. Offline, it calls startSplashFlow
 * directly; online, it posts the package name to a server through SplashResponseHandler, which is
 * given this activity. startSplashFlow preloads interstitials and, on a fresh online launch, first
 * shows or loads an app-open ad. It then waits two seconds and runs splashRunnable, which picks
 * the intro, data-copy, main or setup screen, finishes the splash and shows an interstitial chosen
 * by the "isSplash" preference.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;

import app.ads.AdFlags;
import app.ads.AdManager;
import app.ads.ConnectivityChecker;
import app.landenor.FancyFonts;
import util.StringUtil;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import appopen.AppOpenFullScreenCallback;
import appopen.AppOpenLoadCallback;
import appopen.AppOpenPreloadCallback;

import permission.PermissionHelper;

import premium.PremiumManager;

import app.helpers.PrefsHelper;

import network.SplashResponseHandler;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import picture.anyltic.tracker.GAnaylticTraker;
import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppCopyDataActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppIntroActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSetupActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

public class LauncherSplashActivity extends Activity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Created in startSplashFlow, so it is null until then; onBackPressed checks for that before
     * removing the pending runnable.
     */
    public Handler handler;
    public Runnable splashRunnable;
    /**
     * From the "isComeFresh" intent extra, true by default; only when it is true and a network is
     * active does the app-open ad step run before routing.
     */
    public boolean comeFresh = true;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEdit;
    public PremiumManager appHelper;

    /**
     * Told when the app-open ad is done: shown and closed, failed to show, or failed to load.
     * The splash's listener implements onComplete.
     */
    public interface AdFinishedListener {
        void onComplete();

        /**
         * The default forwards to onComplete, so an implementer only has to supply onComplete.
         */
        default void onAdFinished() {
            onComplete();
        }
    }

    /**
     * Reads the app's manifest meta-data and puts appKey under the ads application id key in that
     * bundle; any exception, including a null meta-data bundle, is swallowed.
     */
    public static void setAdMobAppId(LauncherSplashActivity activity, String appKey) {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String string = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appKey);
            String string2 = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }

        try {
            // A missing extra yields the default true, so a normal launch counts as fresh.
            comeFresh = getIntent().getBooleanExtra("isComeFresh", true);
        } catch (Exception e) {
        }
        setContentView(2131624196);
        prefs = PrefsHelper.getPreferences(getApplicationContext());
        prefsEdit = prefs.edit();
        appHelper = new PremiumManager(getApplicationContext());
        FirebaseAnalytics.getInstance(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // commit writes synchronously, so the width is stored before any screen started from here
        // reads it.
        prefsEdit.putInt("screenWidth", displayMetrics.widthPixels).commit();

        try {

            // For each signing signature, GAnaylticTraker turns the signature's hashCode into a
            // key, stored as key + "/FinalData/" under "getPackagenamee" with LoadSucess set to
            // true; with several signatures, the last one's value wins.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key = new GAnaylticTraker(getApplicationContext())
                        .gmacAnaylticTracker(LauncherSplashActivity.this, signature.hashCode() + "");

                try {
                    prefsEdit.putString("getPackagenamee", key + "/FinalData/");
                    prefsEdit.putBoolean("LoadSucess", true);
                } catch (Exception e) {
                }

                prefsEdit.apply();
                prefsEdit.commit();

            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }

        // BASE_URL is a resource string followed by the stored key path, or by "/Datatmp/" when
        // nothing was stored, for example when the package lookup threw; a key "abc" gives the
        // resource text plus "abc/FinalData/".
        prefsEdit.putString("BASE_URL", getResources().getString(2131951674) + prefs.getString("getPackagenamee", "/Datatmp/")).commit();
        prefsEdit.apply();

        prefsEdit.commit();


        // Keeps the stored click count bounded: any value above 1000, such as 1001, is reset to 0
        // here.
        if (prefs.getInt("TotalClickCount", 0) > 1000) {
            prefsEdit.putInt("TotalClickCount", 0);
            prefsEdit.apply();
            prefsEdit.commit();
        }


        try {
            ThemeManager.getInstance().loadThemes();
        } catch (Exception ignored) {
        }

        FancyFonts.initFonts(getApplicationContext());

        OnlineDataState.init(getApplicationContext());


        // Storage paths are only set up when both storage permissions are granted; without them,
        // splashRunnable sends the user to the intro screen instead.
        if (hasStoragePermissions()) {
            AppUtils.setupStoragePaths(getApplicationContext(), prefs);
            new KeyboardStorage(getApplicationContext());

        }

        //Step 1= check network
        ConnectivityChecker.appContext = getApplicationContext();
        // Without an active network, the server request is skipped and the splash flow starts
        // immediately.
        if (ConnectivityChecker.INSTANCE
                .isActiveNetworkConnected(getApplicationContext()) == false) {
            startSplashFlow();
            return;
        }

        // Posts the package name as "PName" to keyboard.php over https. The host is the resource
        // text with the letters Q, W, P, Z and X removed in both cases, and the reply goes to
        // SplashResponseHandler.
        AsyncHttpClient myClient = new AsyncHttpClient();
        RequestParams myParams = new RequestParams();
        myParams.put("PName", getPackageName() + "");
        myClient.post(StringUtil.concat("https://", StringUtil.concat(
                getResources().getString(2131951667).replace("Q", "").replace("q", "").replace("W", "").replace("w", "").replace("P", "").replace("p", "").replace("Z", "").replace("z", "").replace("X", "").replace("x", ""),
                "keyboard.php")), myParams, new SplashResponseHandler(this));

    }

    /**
     * Loads both interstitials up front so one can be ready when splashRunnable ends. The runnable
     * is always posted with a two-second delay, either directly or from onAdDone once the app-open
     * ad finishes.
     */
    public void startSplashFlow() {
        AdManager.getInstance(this).loadAdmobInterstitial(LauncherSplashActivity.this);
        AdManager.getInstance(this).loadAdxInterstitial(LauncherSplashActivity.this);
        // Handler to move on from the splash after 2 seconds
        handler = new Handler();
        splashRunnable = new Runnable() {
            public void run() {
                // A splash left with back before the request or the ad finished opens nothing.
                if (isFinishing()) {
                    return;
                }
                // An "OPEN_PLAY_STORE" extra equal to "true" opens this app's store page instead
                // of routing to a screen.
                if (Boolean.TRUE.toString().equals(getIntent().getStringExtra("OPEN_PLAY_STORE"))) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                } else {
                    try {
                        // The theme name defaults to "mountain_1000" and is replaced by the first
                        // entry in the default_theme_zip asset folder with its extension cut, for
                        // example "a.zip" becomes "a". If the folder is empty, the index throws
                        // and the default stays.
                        String themename = "mountain_1000";
                        try {
                            String[] files = getAssets().list("default_theme_zip");
                            File file = new File(files[0]);
                            themename = file.getName();
                            themename = themename.substring(0, themename.lastIndexOf("."));
                        } catch (Exception e) {
                        }


                        // Routing order: without storage permissions, the intro screen opens. If
                        // resources.json or the default theme folder is missing, the data-copy
                        // screen opens. Otherwise the main or setup screen opens, depending on the
                        // current input method.
                        if (hasStoragePermissions() == false) {
                            Intent mainIntent = new Intent(LauncherSplashActivity.this, TAppIntroActivity.class);
                            LauncherSplashActivity.this.startActivity(mainIntent);
                        } else if (new File(KeyboardStorage.getMainPath(), "resources.json").exists()
                                == false ||
                                new File(KeyboardStorage.getThemePath(), themename).exists()
                                        == false) {

                            Intent mainIntent = new Intent(LauncherSplashActivity.this, TAppCopyDataActivity.class);
                            LauncherSplashActivity.this.startActivity(mainIntent);

                            new KeyboardStorage(getApplicationContext());

                        } else {
                            new KeyboardStorage(getApplicationContext());

                            // Check if this keyboard is enabled
                            String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                            // The secure DEFAULT_INPUT_METHOD setting names the selected
                            // keyboard's component; if it contains this package name the keyboard
                            // is already chosen, so main opens, otherwise setup.
                            if (defaultInputMethod != null && defaultInputMethod.contains(getPackageName())) {
                                Intent mainIntent = new Intent(LauncherSplashActivity.this, TAppMainActivity.class);
                                LauncherSplashActivity.this.startActivity(mainIntent);
                            } else {
                                Intent mainIntent = new Intent(LauncherSplashActivity.this, TAppSetupActivity.class);
                                LauncherSplashActivity.this.startActivity(mainIntent);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Choice of splash interstitial: "admob" or "true" shows admob and "adx" shows
                // adx. "ad-adx" alternates through the isSplashAds1 flag, starting with admob, and
                // any other value, including the "none" default, shows nothing.
                LauncherSplashActivity.this.finish();
                if (!prefs.getString("isSplash", "none").equals("admob") && !prefs.getString("isSplash", "none").equals("true")) {
                    if (prefs.getString("isSplash", "none").equals("adx")) {
                        AdManager.getInstance(LauncherSplashActivity.this).showAdxInterstitial(LauncherSplashActivity.this);
                    } else if (prefs.getString("isSplash", "none").equals("ad-adx")) {

                        if (prefs.getBoolean("isSplashAds1", true)) {
                            prefsEdit.putBoolean("isSplashAds1", false);
                            AdManager.getInstance(LauncherSplashActivity.this).showAdmobInterstitial(LauncherSplashActivity.this);

                        } else {
                            prefsEdit.putBoolean("isSplashAds1", true);
                            AdManager.getInstance(LauncherSplashActivity.this).showAdxInterstitial(LauncherSplashActivity.this);
                        }

                        prefsEdit.commit();
                        prefsEdit.apply();
                    }
                } else {
                    AdManager.getInstance(LauncherSplashActivity.this).showAdmobInterstitial(LauncherSplashActivity.this);

                }

            }
        };

        // onAdDone delays routing until the app-open ad is done, so the two-second wait starts
        // after the ad rather than alongside it.
        if (comeFresh) {
            ConnectivityChecker.appContext = getApplicationContext();
            if (ConnectivityChecker.INSTANCE
                    .isActiveNetworkConnected(getApplicationContext())) {
                TMyKeyboardApplication.ExtraMarker onAdDone = new TMyKeyboardApplication.ExtraMarker() {
                    @Override
                    public void onComplete() {
                        handler.postDelayed(splashRunnable, 2000);
                    }
                };
                AppOpenManager appOpenManager = TMyKeyboardApplication.appOpenManager;
                // Show the app open ad if one is ready, otherwise load one first
                if (!AppOpenManager.isShowingAd && appOpenManager.isAdAvailable()
                        && appOpenManager.prefs.getBoolean("isAOpenShow", false)) {
                    appOpenManager.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(appOpenManager, onAdDone));
                    appOpenManager.appOpenAd.show(this);
                    return;
                }
                appOpenManager.loadCallback = new AppOpenLoadCallback(appOpenManager, onAdDone);
                appOpenManager.preloadCallback = new AppOpenPreloadCallback(appOpenManager, onAdDone);
                Application application = appOpenManager.application;
                AppOpenAd.load(application,
                        appOpenManager.prefs.getString("AOpen", application.getResources().getString(2131951616)),
                        appOpenManager.getAdRequest(), 1, appOpenManager.loadCallback);
                // Returning here leaves onAdDone as the only place that posts the runnable;
                // posting it below as well would route twice.
                return;
            }
        }
        // Path for a non-fresh launch or no network: routing runs after a plain two-second delay.
        handler.postDelayed(splashRunnable, 2000);
    }

    /**
     * True only when both the write and the read storage permission are granted; a single missing
     * one gives false.
     */
    public boolean hasStoragePermissions() {
        // Check if we have read and write permission
        int writePermission = PermissionHelper.checkPermission(LauncherSplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = PermissionHelper.checkPermission(LauncherSplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    /**
     * Removing the pending runnable keeps the splash from opening another screen after back; if an
     * ad callback posts it later, the runnable's isFinishing check covers that case.
     */
    @Override
    public void onBackPressed() {
        if (handler != null && splashRunnable != null) {
            try {
                handler.removeCallbacks(splashRunnable);
            } catch (Exception e) {
            }
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared flag is true after the splash is destroyed and false from onStart while it is
        // visible.
        AdFlags.interstitialShown = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        AdFlags.interstitialShown = false;

    }
}
