package picture.myphoto.keyboard.myphotokeyboard.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import app.helpers.KeyboardStorage;
import app.sound.SoundManager;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppCopyDataActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppIntroActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

/** Section 1: process start, intro, first-run copy (A1, A3, A4). */
@RunWith(AppTestRunner.class)
public class StartJobsTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /** Runs the first-run data copy (A4) to its end, as the app does before the main screen. */
    static TAppCopyDataActivity copyBundledData() throws InterruptedException {
        TAppCopyDataActivity copy = Robolectric.buildActivity(TAppCopyDataActivity.class).setup().get();
        TestSupport.until(() -> copy.startButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, copy.startButton.getVisibility());
        assertEquals(R.drawable.tapp_check_correct, shadowOf(copy.imgview.getDrawable()).getCreatedFromResId());
        return copy;
    }

    static Intent next(Application app) {
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            i = shadowOf(app).getNextStartedActivity();
        }
        return i;
    }

    /** A1: the first start creates the keyboard singletons (after 50 ms) and marks settings initialized. */
    @Test
    public void processStartSetsUpSingletonsAndThemeReceiver() {
        TMyKeyboardApplication tapp = (TMyKeyboardApplication) application;
        assertNotNull(TMyKeyboardApplication.appOpenManager);
        assertNotNull(loader.ImageLoaderHolder.instance);
        assertFalse(settings.AppSettings.getInstance().initialized);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(tapp.singletonsReady);
        assertNotNull(SoundManager.instance);
        assertNotNull(ThemeManager.instance);
        assertTrue(settings.AppSettings.getInstance().initialized);
        assertTrue(shadowOf(application).hasReceiverForIntent(new Intent(
                "picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.intent.action.THEME_APPLIED")));
    }

    /** A3 + P1: the intro pages can't be passed without storage access; with it, the last page leads to the data copy. */
    @Test
    public void introBlocksOnPermissionPageThenOpensDataCopy() {
        TAppIntroActivity intro = Robolectric.buildActivity(TAppIntroActivity.class).setup().get();
        assertEquals(6, intro.pagerAdapter.getCount());
        for (int i = 0; i < 10; i++) {
            intro.nextButton.performClick();
            TestSupport.idle();
        }
        assertEquals(5, intro.viewPager.getCurrentItem());
        assertEquals("Grant permission to move further", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());

        View page = intro.pagerAdapter.fragments.get(5).getView();
        page.findViewById(R.id.buttonSubmit).performClick();
        String[] asked = shadowOf(intro).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        intro.nextButton.performClick();
        assertEquals(TAppCopyDataActivity.class.getName(), next(application).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /** A4: the bundled theme is copied and unpacked, then the start button leads on (to the splash when not the IME). */
    @Test
    public void dataCopyUnpacksBundledThemeThenLeadsOn() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TAppCopyDataActivity copy = copyBundledData();
        assertTrue(new File(KeyboardStorage.getMainPath(), "resources.json").exists());
        File theme = new File(KeyboardStorage.getThemePath(), "default_1000");
        assertTrue(theme.isDirectory() && theme.list().length > 0);
        assertFalse(new File(KeyboardStorage.getThemePath(), "default_1000.zip").exists());
        assertEquals(1, ThemeManager.getInstance().themes.size());

        copy.startButton.performClick();
        Intent i = next(application);
        assertEquals(picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity.class.getName(),
                i.getComponent().getClassName());
        assertFalse(i.getBooleanExtra("isComeFresh", true));
        assertTrue(copy.isFinishing());
    }
}
