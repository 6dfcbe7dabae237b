/*
 * Sets up process-wide state when the keyboard app starts. onCreate stores the application context
 * and this instance in static fields, configures ad requests, turns Crashlytics collection on,
 * builds shared objects such as the app-open manager and the Twinkle view, and starts OneSignal.
 * It then finds the current process name and does the rest only in the process named after the
 * package: the theme receiver, the image-loader holder, the Tenor client, and then either the
 * startup tasks or an immediate call to initPreferences. initPreferences and initSingletons each
 * run their body at most once per instance, guarded by flags. initPreferences always creates the
 * singletons before it marks the settings as initialized.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.a0_2;
import com.google.firebase.crashlytics.internal.common.v_2;
import com.onesignal.OneSignal;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.network.ApiService;
import com.tenor.android.core.network.IApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import loader.ImageLoaderHolder;
import app.keyboard.KeyboardThemeObserver;
import app.sound.SoundManager;
import settings.AppSettings;
import startup.AsyncInitTask;
import startup.AsyncStartupTask;
import startup.DelayedStartupTask;
import app.settings.SettingsUpdater;
import app.fonts.model.FontManager;
import app.language2.LanguageManager;
import theme.CustomSlotStore;
import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.Twinkle;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppSuperThemeReceiver;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public class TMyKeyboardApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler{

    /**
     * Set in onCreate from getApplicationContext() and null before that, so code that runs
     * earlier, such as attachBaseContext, cannot rely on it.
     */
    public static Context appContext;
    public static AppOpenManager appOpenManager;
    public static Twinkle twinkle;
    public static WindowManager windowManager;
    /**
     * Created only on the path where the startup tasks are launched in onCreate; it stays null
     * when the settings were already initialized.
     */
    public Handler handler;
    /**
     * Set at the end of initPreferences' first full run; later calls return at once.
     */
    public boolean preferencesReady;
    public boolean setupFlag;
    /**
     * Set only after every singleton is created, so a throw partway leaves it false, and a retry
     * then fails on the singletons that were already assigned.
     */
    public boolean singletonsReady;

    /**
     * onCreate inserts the application context at index 0, so it comes first even if other entries
     * were added before.
     */
    public static List<Context> contexts=new ArrayList();
    public static final String[] countryCodes = new String[]{
            "in",
            "id",
            "ph",
            "br",
            "mx",
            "ar",
            "pk",
            "us",
            "co",
            "bd",
            "vn",
            "ng",
            "my",
            "eg",
            "th",
            "za",
            "pe",
            "ec",
            "do",
            "tr",
            "ir",
            "dz",
            "ru",
            "mm",
            "ke",
            "ma",
            "cl",
            "tz",
            "iq",
            "gt",
            "np",
            "bo",
            "hn",
            "pa",
            "ve",
            "jm",
            "lk",
            "sa",
            "ua",
            "py",
            "gh",
            "ni",
            "sv",
            "cm",
            "ci",
            "kz",
            "sn",
            "uz",
            "cr",
            "ae",
            "mz",
            "ug",
            "il",
            "az",
            "uy",
            "sy",
            "tn",
            "kg",
            "zw",
            "sd",
            "lb",
            "tw",
            "jo",
            "zm",
            "kh",
            "na",
            "la",
            "qa",
            "sg",
            "by",
            "bj",
            "cg",
            "kw",
            "ca",
            "rs",
            "ge",
            "ga",
            "tj",
            "ao",
            "af",
            "ly",
            "ht",
            "mg",
            "et",
            "om",
            "tg",
            "mn",
            "au",
            "ye",
            "hk",
            "so",
            "mu",
            "ml",
            "bw",
            "tt",
            "ne",
            "cu",
            "kr",
            "ba",
            "md",
            "fj",
            "bf",
            "rw",
            "gy",
            "jp",
            "ch",
            "nz",
            "bz",
            "sr",
            "sl",
            "cd",
            "am",
            "mr",
            "re",
            "lr",
            "gn",
            "no",
            "bt",
            "tl",
            "bh",
            "mw",
            "gp",
            "cn",
            "pr",
            "mv",
            "gm",
            "al",
            "pf",
            "mk",
            "pg",
            "bi",
            "ls",
            "bs",
            "bn",
            "cv",
            "ws",
            "sz",
            "vu",
            "me",
            "ss",
            "sb",
            "sc",
            "gq",
            "tm",
            "ag",
            "gw",
            "gd",
            "nc",
            "ai",
            "mo",
            "ki",
            "dj",
            "is",
            "dm",
            "cf",
            "fm",
            "pw",
            "bb",
            "to",
            "ky",
            "kn",
            "mh",
            "st",
            "ad",
            "ms",
            "ck",
            "vc",
            "bm",
            "tv",
            "aw",
            "as",
            "km",
            "wf",
            "gl",
            "td"
    };

    /**
     * Assigned in onCreate after the context fields and before any other setup, so code that runs
     * later in onCreate can read it.
     */
    public static TMyKeyboardApplication instance;

    /**
     * An instance is handed to OneSignal in onCreate; the class adds no members of its own.
     */
    public class OneSignalCallbacks implements OneSignal.s_2{
        private OneSignalCallbacks(){}
    }

    public interface ExtraMarker extends LauncherSplashActivity.AdFinishedListener {
    }

    /**
     * Runs its body only once, guarded by singletonsReady. Every singleton except ThemeManager
     * must still be null, or IllegalStateException is thrown, so none of them may be created
     * elsewhere first. An existing ThemeManager is reused, and its loadThemes() runs only when it is
     * created here.
     */
    public void initSingletons() {
        if(!singletonsReady) {
            if(SoundManager.instance != null) throw new IllegalStateException();
            SoundManager.instance = new SoundManager(this);

            if(CustomSlotStore.instance!= null) throw new IllegalStateException();
            CustomSlotStore.instance= new CustomSlotStore(this);

            // This is the theme package's ThemeManager, a different class from the imported
            // appthemes ThemeManager checked just below, and only this one must still be null.
            if(theme.ThemeManager.instance!= null) throw new IllegalStateException();
            theme.ThemeManager.instance= new theme.ThemeManager(this);

            if(ThemeManager.instance == null) {
                ThemeManager.instance  = new ThemeManager(this);
                ThemeManager.instance.loadThemes();
            }

            if(LanguageManager.instance != null) throw new IllegalStateException();
            LanguageManager.instance = new LanguageManager(this);

            if(FontManager.instance != null) throw new IllegalStateException();
            FontManager.instance = new FontManager(this);

            singletonsReady = true;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(){
        super.onCreate();
        appContext =  getApplicationContext();
        contexts.add(0, getApplicationContext());
        TMyKeyboardApplication.instance = this;

        // Arrays.asList() with no arguments gives an empty list, so no device is registered as a
        // test device, and ad content is capped at the PG rating.
        final List<String> testDeviceIds = Arrays.asList();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG).build();
        // Set before the app-open manager is built below, so later ad requests from this process
        // use this configuration.
        MobileAds.setRequestConfiguration(configuration);

        // Turn Crashlytics data collection on and store the choice
        na.d_2.e(this);
        na.d_2 firebaseApp = na.d_2.b();
        firebaseApp.a();
        sa.d_2 crashlytics = firebaseApp.d.get(sa.d_2.class);
        // Startup stops here with a NullPointerException carrying this message if the Crashlytics
        // component lookup returns null.
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        v_2 crashlyticsCore = crashlytics.a;
        // This is always a non-null TRUE, so below only the non-null branches run: the resolved
        // value is TRUE, and the preference key is written as true rather than removed.
        Boolean collectionEnabled = Boolean.TRUE;
        a0_2 collectionArbiter = crashlyticsCore.b;
        synchronized (collectionArbiter) {
            if (collectionEnabled != null) {
                collectionArbiter.f = false;
            }
            Boolean resolvedEnabled;
            if (collectionEnabled != null) {
                resolvedEnabled = collectionEnabled;
            } else {
                na.d_2 arbiterApp = collectionArbiter.b;
                arbiterApp.a();
                resolvedEnabled = collectionArbiter.a(arbiterApp.a);
            }
            collectionArbiter.g = resolvedEnabled;
            SharedPreferences.Editor crashlyticsEditor = collectionArbiter.a.edit();
            if (collectionEnabled != null) {
                crashlyticsEditor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                crashlyticsEditor.remove("firebase_crashlytics_collection_enabled");
            }
            crashlyticsEditor.apply();
            // This second lock is taken while the first is held, so the two locks are always
            // acquired in this order here; keep that order when changing this block.
            synchronized (collectionArbiter.c) {
                if (collectionArbiter.b()) {
                    if (!collectionArbiter.e) {
                        collectionArbiter.d.trySetResult(null);
                        collectionArbiter.e = true;
                    }
                } else if (collectionArbiter.e) {
                    collectionArbiter.d = new TaskCompletionSource<>();
                    collectionArbiter.e = false;
                }
            }
        }

        PreferenceManager.getDefaultSharedPreferences(TMyKeyboardApplication.appContext);
        appOpenManager = new AppOpenManager(this);
        Bitmap cursorImg = BitmapFactory.decodeResource(getResources(), R.drawable.new1);
        twinkle = new Twinkle(new View(getApplicationContext()), cursorImg, 600, 120, 80,
                new RelativeLayout(getApplicationContext()));
        // Kept static and taken from the application context, so it is not tied to any activity.
        windowManager = (WindowManager) (getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        SensorManager sm = (SensorManager) (getSystemService(Context.SENSOR_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        PowerManager pm = (PowerManager) (getSystemService(Context.POWER_SERVICE));

        OneSignal.LOG_LEVEL logCat =  OneSignal.LOG_LEVEL.VERBOSE;
        OneSignal.LOG_LEVEL alertLevel = OneSignal.LOG_LEVEL.NONE;

        OneSignal.g = logCat;

        OneSignal.f = alertLevel;

        OneSignal.U("ONESIGNAL_APP_ID");

        OneSignal.n = new OneSignalCallbacks();
        if (OneSignal.o) {
            OneSignal.i();
        }

        OneSignal.C(this);

        // Created here only if it is still missing, because the code below and initPreferences
        // read it through AppSettings.getInstance().
        if(AppSettings.instance == null) AppSettings.instance = new AppSettings(this);

        // The name stays empty if the service is missing, the lookup throws, or no entry has this
        // pid, and an empty name never equals the package name, so the main-process setup is then
        // skipped. For example, with package p, the process named p runs that setup and one named
        // p:remote does not.
        String currentProcessName = "";
        try
        {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) TMyKeyboardApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                Iterator it = manager.getRunningAppProcesses().iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                    if (processInfo.pid == pid) {
                        currentProcessName = processInfo.processName;
                        break;
                    }
                }
            }
        }
        catch (Exception exception) { }

        // The remaining setup only runs in the app's main process
        if (currentProcessName.equals(getPackageName()))
        {
            // The theme-applied receiver is registered only on Android 8.0 (API 26) and later, and
            // on older releases this block is skipped.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                registerReceiver(new TMyAppSuperThemeReceiver(), new IntentFilter("picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.intent.action.THEME_APPLIED"));
                IntentFilter downloadCompleteFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                downloadCompleteFilter.addAction("android.intent.action.DATE_CHANGED");
                downloadCompleteFilter.addAction("com.android.inputmethod.dictionarypack.aosp.UPDATE_NOW");
                downloadCompleteFilter.addAction("com.android.inputmethod.dictionarypack.aosp.INIT_AND_UPDATE_NOW");
            }

            KeyboardThemeObserver imageLoader = new KeyboardThemeObserver(AppSettings.getInstance());

            // Throws if the holder is already set, so this branch can run only once per process.
            if(ImageLoaderHolder.instance != null) throw new IllegalStateException();
            ImageLoaderHolder.instance = imageLoader;

            // Tenor GIF API key
            ApiService.IBuilder<IApiClient> builder = new ApiService.Builder<>(this, IApiClient.class);
            builder.apiKey("TENOR_API_KEY");
            ApiClient.init(this, builder);

            // When settings are not yet initialized, the work is split across two background tasks
            // and a main-thread task posted 50 ms later; otherwise initPreferences runs
            // synchronously here.
            if(!AppSettings.getInstance().initialized) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Created on the main thread inside onCreate, so it is bound to the main looper;
                // it is assigned only on this path.
                handler = new Handler();
                AsyncTask.execute(new AsyncStartupTask(this, tm));
                AsyncTask.execute(new AsyncInitTask(this, tm));
                new Handler().postDelayed(new DelayedStartupTask(this), 50 ); // Delay 50 milliseconds
            }
            else {
                initPreferences();
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {

    }

    /**
     * The singletons are created before any settings change, so if initSingletons throws,
     * preferencesReady stays false and the initialized flag stays unset.
     */
    public void initPreferences() {
        if(!preferencesReady) {
            initSingletons();

            AppSettings appSettings = AppSettings.getInstance();
            // This is the same flag onCreate tests to choose between launching the startup tasks
            // and calling this method directly.
            appSettings.initialized = true;

            SharedPreferences.Editor editor = appSettings.editor;
            SettingsUpdater.putBoolean(appSettings.context, 2131952012, editor, true);

            // Write the changes to preferences
            appSettings.editor.commit();
            appSettings.editor.apply();

            // Set last, so a throw earlier in the method leaves it false and a later call runs the
            // body again.
            preferencesReady = true;
        }
    }
}
