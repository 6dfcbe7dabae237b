package picture.myphoto.keyboard.myphotokeyboard.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.bumptech.glide.load.engine.p_2;
import java.io.File;
import java.util.concurrent.TimeUnit;
import model.StickerInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import app.ads.AdFlags;
import app.helpers.KeyboardStorage;
import billing.IabResult;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.AppOpenManager;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.Purchase;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.NativeAdScreen;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.NativeAdScreenX;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickerDetailActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickersOnlineActivity;
import premium.PremiumManager;

/** Section 13: remove-ads screen, subscription check, app-open ad, native ad screens, rewarded unlocks, start-up SDKs. */
@RunWith(AppTestRunner.class)
public class AdsBillingJobsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        prefs = PreferenceManager.getDefaultSharedPreferences(application);
    }

    /** The store's answer for one subscription, as the test (not the stand-in) hands it in. */
    static p_2 inventoryWith(String sku) throws Exception {
        p_2 inventory = new p_2();
        inventory.b.put(sku, new Purchase("subs",
                "{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"autoRenewing\":true}", "sig"));
        return inventory;
    }

    static String latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** M1: without a billing service the screen reports it, a plan click fails, and the user stays unpaid. */
    @Test
    public void removeAdsScreenStaysUnpaidWithoutBilling() {
        TRemoveAdsActivity screen = Robolectric.buildActivity(TRemoveAdsActivity.class,
                new Intent(application, TRemoveAdsActivity.class).putExtra("ifFromKbd", true)).setup().get();
        assertTrue(latestAlert().startsWith("Error: Problem setting up in-app billing"));

        screen.findViewById(R.id.oneMonth).performClick();
        assertTrue(latestAlert().startsWith("Error: Error purchasing"));
        PremiumManager premium = new PremiumManager(application);
        assertFalse(premium.isPremiumUser());
        assertTrue(premium.isAdsEnabled());

        screen.findViewById(R.id.cancelBtn).performClick();
        Intent main = shadowOf(application).getNextStartedActivity();
        assertEquals(TAppMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** M1: an inventory that holds a plan shows the subscribed state and turns ads off. */
    @Test
    public void ownedPlanShowsSubscribedAndRemovesAds() throws Exception {
        TRemoveAdsActivity screen = Robolectric.buildActivity(TRemoveAdsActivity.class).setup().get();
        screen.queryListener.onQueryInventoryFinished(new IabResult(0, "ok"), inventoryWith("sixmonth_sub"));
        assertEquals(View.VISIBLE, screen.subscribedLayout.getVisibility());
        assertEquals(View.GONE, screen.unsubscribedLayout.getVisibility());
        assertEquals("sixmonth_sub", screen.currentSku);
        PremiumManager premium = new PremiumManager(application);
        assertTrue(premium.isPremiumUser());
        assertFalse(premium.isAdsEnabled());
    }

    /** M2: the main screen asks for the subscription only while the option is on; its answer sets the flags. */
    @Test
    public void mainScreenSubscriptionCheck() throws Exception {
        TAppMainActivity plain = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        assertNull(plain.billingHelper);

        prefs.edit().putBoolean("isRemoveAdsOptionIsOn", true).commit();
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        assertNotNull(main.billingHelper);
        PremiumManager premium = new PremiumManager(application);
        assertFalse(premium.isPremiumUser());

        main.purchaseFinishedListener.onQueryInventoryFinished(new IabResult(0, "ok"), inventoryWith("oneyear_sub"));
        assertTrue(premium.isPremiumUser());
        assertFalse(premium.isAdsEnabled());
        main.purchaseFinishedListener.onQueryInventoryFinished(new IabResult(0, "ok"), new p_2());
        assertFalse(premium.isPremiumUser());
        assertTrue(premium.isAdsEnabled());
    }

    /** M3: coming to the foreground asks for an app-open ad only when the setting allows it; no fill shows nothing. */
    @Test
    public void appOpenAdOnForeground() {
        // the host installs the app's manifest providers at process start
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = TMyKeyboardApplication.appOpenManager;
        org.robolectric.android.controller.ActivityController<NativeAdScreen> screen =
                Robolectric.buildActivity(NativeAdScreen.class).setup();
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        assertNull(manager.adxLoadCallback);

        // the user leaves the app and comes back, with the start-up reply allowing app-open ads
        prefs.edit().putBoolean("isAOpenShow", true).putBoolean("isAdxmobPreLoad", true).commit();
        AdFlags.adReady = true;
        AdFlags.interstitialShown = true;
        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        screen.start().resume();
        TestSupport.idle();
        assertNotNull(manager.adxLoadCallback);
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    /** M4: with no native ad held, the full-screen ad screen keeps its progress, ignores back and closes on the close button. */
    @Test
    public void nativeAdScreensCloseWithoutAd() {
        for (Class<? extends Activity> type : new Class[] {NativeAdScreen.class, NativeAdScreenX.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.progressbar).getVisibility());
            assertFalse(screen.findViewById(R.id.timerTxt).isShown()); // the countdown is only for video ads
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            screen.findViewById(R.id.close1).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /** M6: start-up turns crash reporting on and registers the push handler. */
    @Test
    public void startupEnablesCrashReportsAndPush() {
        com.google.firebase.crashlytics.internal.common.a0_2 arbiter =
                na.d_2.b().d.get(sa.d_2.class).a.b;
        assertTrue(arbiter.a.getBoolean("firebase_crashlytics_collection_enabled", false));
        assertTrue(arbiter.b());
        assertTrue(arbiter.d.getTask().isComplete());
        assertTrue(com.onesignal.OneSignal.n instanceof TMyKeyboardApplication.OneSignalCallbacks);
    }

    /** Opens the detail screen of the server's "Cats" sticker pack with the given tier, as the sticker list does. */
    static TAppStickerDetailActivity stickerDetail(String tier) throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        String base = app.getString(R.string.BaseUrl) + "/Datatmp/";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BASE_URL", base).commit();
        TAppStickersOnlineActivity.visibleStickers = new java.util.ArrayList<>();
        TAppStickersOnlineActivity.visibleStickers.add(new StickerInfo("Cats", base + "Stickers/Cats_preview.png",
                base + "Stickers/Cats_big.png", base + "Stickers/Cats.zip", "3", tier));
        return Robolectric.buildActivity(TAppStickerDetailActivity.class,
                new Intent(app, TAppStickerDetailActivity.class).putExtra("position", 0)).setup().get();
    }

    /** Waits until the pack is downloaded and unpacked ("Done"). */
    static void awaitDone(TAppStickerDetailActivity detail) throws InterruptedException {
        TestSupport.until(() -> "Done".contentEquals(detail.actionButton.getText()));
        assertEquals("Done", detail.actionButton.getText().toString());
        assertTrue(new File(KeyboardStorage.getEmojiPackPath(), "Cats").isDirectory());
    }

    /** M5: a paid pack offers a rewarded video or premium; with no video to show, the pack still downloads. */
    @Test
    public void paidPackRewardedUnlockFallsBackToDownload() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        prefs.edit().putBoolean(PremiumManager.KEY_PAID_CONTENT, true).putBoolean("isRemoveAdsOptionIsOn", true)
                .putString("StickerReward", "admob").commit();
        TAppStickerDetailActivity detail = stickerDetail("1");
        assertEquals("Premium ", ((TextView) detail.findViewById(R.id.typeLabel)).getText().toString());

        detail.actionButton.performClick();
        TestSupport.press("Get Premium Version");
        assertEquals(TRemoveAdsActivity.class.getName(), shadowOf(application).getNextStartedActivity()
                .getComponent().getClassName());
        assertFalse(new PremiumManager(application).isPremiumUser());

        detail.actionButton.performClick();
        TestSupport.press("Watch Video to Download");
        awaitDone(detail);
    }

    /** M3: at launch, an app-open ad that fails on both units (retry allowed) still lets the splash lead on. */
    @Test
    public void splashGoesOnAfterAppOpenRetryFails() throws Exception {
        TestSupport.startServer();
        prefs.edit().putBoolean("isAdxmobPreLoad", true).commit();
        // the host's part: an installed app carries its signing certificate
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("3082010a")};
        Robolectric.buildActivity(picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity.class)
                .setup();
        Intent[] next = {null};
        TestSupport.until(() -> (next[0] = StartJobsTest.next(application)) != null);
        assertNotNull(next[0]);
    }
}
