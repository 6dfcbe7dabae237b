package picture.myphoto.keyboard.myphotokeyboard.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.bannerapp.TGuideActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSetupActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.setup.TAppSimpleSetupActivity.SetupState;

/** Section 1: keyboard setup, guide, main screen, its intents and the gift button (A5-A9). */
@RunWith(AppTestRunner.class)
public class MainJobsTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static String started(Application app) {
        Intent i = StartJobsTest.next(app);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A5 + A6: enable in settings (with the guide over it), then pick the keyboard; then main opens with loading. */
    @Test
    public void setupWalksEnableAndSelectStepsToMain() {
        TAppSetupActivity setup = Robolectric.buildActivity(TAppSetupActivity.class).setup().get();
        assertEquals(SetupState.USER_SHOULD_ENABLE_KEYBOARD, setup.setupState);

        setup.findViewById(R.id.step_enable).performClick();
        Intent settings = shadowOf(application).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        assertEquals(SetupState.USER_OPENED_ENABLE_SCREEN, setup.setupState);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals(TGuideActivity.class.getName(), started(application));

        // the user enables the keyboard: the settings observer brings setup back
        InputMethodManager imm = (InputMethodManager) application.getSystemService(InputMethodManager.class);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                application.getPackageName(), "app.keyboard.KeyboardInputService", "Keyboard", null)));
        application.getContentResolver().notifyChange(Settings.Secure.CONTENT_URI, null);
        Intent back = StartJobsTest.next(application);
        assertEquals(TAppSetupActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("back_from_enable_settings", false));

        setup.onWindowFocusChanged(true);
        assertEquals(SetupState.USER_SHOULD_ACTIVATE_KEYBOARD, setup.setupState);
        setup.findViewById(R.id.step_activate).performClick();
        assertEquals(SetupState.USER_OPENED_ACTIVATE_SCREEN, setup.setupState);

        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                application.getPackageName() + "/app.keyboard.KeyboardInputService");
        setup.onWindowFocusChanged(true);
        Intent main = StartJobsTest.next(application);
        assertEquals(TAppMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("show_loading", false));
        assertTrue(setup.isFinishing());
    }

    /** A6: the guide shows its dialog and closes itself after 4 s. */
    @Test
    public void guideClosesAfterFourSeconds() {
        TGuideActivity guide = Robolectric.buildActivity(TGuideActivity.class).setup().get();
        assertTrue(guide.guideDialog.isShowing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(guide.guideDialog.isShowing());
        assertTrue(guide.isFinishing());
    }

    static TAppMainActivity startMain(Intent intent) {
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class, intent).setup().get();
        TestSupport.idle();
        return main;
    }

    /** A7: the tool tiles and store buttons open their screens; each counts a function click; the tools hide and come back. */
    @Test
    public void mainTilesOpenTheirScreens() throws Exception {
        TAppMainActivity main = startMain(new Intent(application, TAppMainActivity.class));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.front_fragment));
        int[] tiles = {R.id.second_image, R.id.third_image, R.id.fourth_image, R.id.fifth_image, R.id.sixth_image,
                R.id.seventh_image, R.id.eighth_image, R.id.ninth_image, R.id.tenth_image, R.id.eleventh_image,
                R.id.classical_skin_store, R.id.pro_skin_store, -1};
        String[] screens = {"onlinedataapp.TAppEmojiOnlineActivity", "onlinedataapp.TAppStickersOnlineActivity",
                "onlinedataapp.TAppGifStickersOnlineActivity", "onlinedataapp.TAppEmojiArtOnlineActivity",
                "gifsapp.TAppGifsActivity", "fontsapp.TAppFontsActivity", "languageapp.TAppLanguageActivity",
                "translatorapp.TAppTranslatorActivity", "wallpapersapp.TAppWallpaperActivity",
                "settingsapp.TAppSettingsActivity", "diyapp.TAppDiySimpleThemeListActivity",
                "diyapp.TAppDiyThemeListActivity", "themesapp.TAppSearchThemeActivity"};
        for (int i = 0; i < tiles.length; i++) {
            (tiles[i] == -1 ? ((ViewGroup) main.findViewById(R.id.ripple)).getChildAt(0) : main.findViewById(tiles[i])).performClick();
            TestSupport.idle();
            assertEquals("picture.myphoto.keyboard.myphotokeyboard.main." + screens[i], started(application));
        }
        assertEquals(tiles.length, main.prefs.getInt("TotalClickCount", 0));

        main.findViewById(R.id.first_image).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, main.overlayLayout.getVisibility());
        assertEquals(View.GONE, main.panelLayout.getVisibility());
        // the overlay that replaces the tools holds the way back to them
        View showTools = main.findViewById(R.id.twelfth_image);
        assertTrue(showTools.isShown());
        showTools.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, main.panelLayout.getVisibility());
        main.findViewById(R.id.first_image).performClick();
        main.onBackPressed();
        assertEquals(View.GONE, main.overlayLayout.getVisibility());
        assertEquals(View.VISIBLE, main.panelLayout.getVisibility());
        // the first launch loads the bundled next-word list in the background
        TestSupport.until(() -> main.prefs.getBoolean("next_words_load", false));
        assertTrue(main.prefs.getBoolean("next_words_load", false));
    }

    /** A7: back on the main page shows the exit dialog; "Yes" closes the app. */
    @Test
    public void backShowsExitDialogAndYesFinishes() {
        TAppMainActivity main = startMain(new Intent(application, TAppMainActivity.class));
        main.onBackPressed();
        TestSupport.press("Yes");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(main.isFinishing());
    }

    /** A8: a caller's intent applies a theme (clearing its notification) and opens the drawer. */
    @Test
    public void intentExtrasApplyThemeAndOpenDrawer() throws Exception {
        StartJobsTest.copyBundledData();
        ThemeManager themes = ThemeManager.getInstance();
        assertFalse(themes.themes.isEmpty());
        int id = themes.themes.get(0).id;
        TAppMainActivity main = startMain(new Intent(application, TAppMainActivity.class));
        NotificationManager nm = application.getSystemService(NotificationManager.class);
        nm.notify(101, new Notification());
        Intent intent = new Intent(application, TAppMainActivity.class).putExtra("extra_theme", id)
                .putExtra("open_drawer", true);
        main.onNewIntent(intent);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.drawer.z == 6 || main.drawer.z == 8);
        assertEquals(id, themes.getCurrentDescription().id);
        assertFalse(intent.hasExtra("extra_theme"));
        assertEquals(0, shadowOf(nm).size());
    }

    /** A9: the gift shows the ads view, then the ads-free offer; "Yes" opens the remove-ads screen. */
    @Test
    public void giftShowsAdsViewThenOffer() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean("isGift", true).putBoolean("isRemoveAdsOptionIsOn", true)
                .putString("isShowFullOnGift", "admob").commit();
        TAppMainActivity main = startMain(new Intent(application, TAppMainActivity.class));
        assertEquals(View.VISIBLE, main.giftAnimation.getVisibility());
        main.giftAnimation.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adsview).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.adsview).getVisibility());
        TestSupport.press("Yes");
        assertEquals(TRemoveAdsActivity.class.getName(), started(application));
    }

    /** A7 + M1: the drawer's remove-ads item shows only while the option is on, and opens the purchase screen. */
    @Test
    public void drawerRemoveAdsItemFollowsOption() {
        TAppMainActivity main = startMain(new Intent(application, TAppMainActivity.class));
        android.view.MenuItem item = main.navigationView.getMenu().findItem(R.id.item);
        View toggle = null;
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toggle = main.toolbar.getChildAt(i);
            }
        }
        main.prefs.edit().putBoolean("isRemoveAdsOptionIsOn", true).commit();
        toggle.performClick();
        assertTrue(item.isVisible());
        assertTrue(main.drawer.z == 6 || main.drawer.z == 8);
        assertTrue(main.onNavigationItemSelected(item));
        assertEquals(TRemoveAdsActivity.class.getName(), started(application));

        main.prefs.edit().putBoolean("isRemoveAdsOptionIsOn", false).commit();
        toggle.performClick();
        assertFalse(item.isVisible());
    }

    /** A7: the tile ad comes on every ClickCount-th click and, for "ad-adx", alternates between the two networks. */
    @Test
    public void functionClickAdCadence() {
        TAppMainActivity main = startMain(new Intent(application, TAppMainActivity.class));
        main.prefs.edit().putString("FunctionClickFull", "ad-adx").putInt("ClickCount", 2).commit();
        boolean[] admobNext = new boolean[4];
        for (int i = 0; i < 4; i++) {
            main.onFunctionClicked();
            admobNext[i] = main.prefs.getBoolean("FunctionClickFullAds", true);
        }
        // clicks 1 and 3 show an ad: AdMob first (flag now false), then AdX (flag back to true)
        assertEquals("[false, false, true, true]", java.util.Arrays.toString(admobNext));
        assertEquals(4, main.prefs.getInt("TotalClickCount", 0));
    }
}
