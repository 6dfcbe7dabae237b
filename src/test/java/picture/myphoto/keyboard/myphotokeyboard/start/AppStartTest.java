package picture.myphoto.keyboard.myphotokeyboard.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import app.helpers.PrefsHelper;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.File;
import java.io.FileOutputStream;
import android.provider.Settings;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppCopyDataActivity;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Launches the app as the launcher does and follows each screen it starts, until the main screen. */
    public static List<Activity> tour(Application app, int maxSteps) throws Exception {
        installed(app);
        List<Activity> reached = new ArrayList<>();
        Intent next = new Intent(app, LauncherSplashActivity.class).setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < maxSteps && next != null; i++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            reached.add(activity);
            TestSupport.idleFor(200);
            screenshot(activity, reached.size());
            if (activity instanceof TAppMainActivity) {
                break;
            }
            next = null;
            for (int waited = 0; waited < 200 && next == null; waited++) {
                TestSupport.idleFor(50);
                // the first-run data copy waits for the user's tap once its work is done
                View start = activity.findViewById(R.id.startButton);
                if (activity instanceof TAppCopyDataActivity && start.getVisibility() == View.VISIBLE) {
                    start.performClick();
                }
                ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = shadowOf(app).getNextStartedActivity();
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
        }
        return reached;
    }

    /** The host's part: an installed app carries its signing certificate. */
    static void installed(Application app) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100")};
    }

    /** With -Dscreens=FOLDER, writes a picture of each screen the start reaches, for a person to look at. */
    public static void screenshot(Activity activity, int step) throws Exception {
        String folder = System.getProperty("screens");
        if (folder == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File(folder, step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + step + ": " + file.getAbsolutePath());
    }

    @Test
    public void launcherReachesMainScreenAfterFirstRunSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/app.keyboard.KeyboardInputService");

        List<Activity> reached = tour(app, 8);

        StringBuilder names = new StringBuilder();
        for (Activity a : reached) {
            names.append(a.getClass().getSimpleName()).append(' ');
        }
        assertNotNull(names.toString(), reached.get(reached.size() - 1) instanceof TAppMainActivity ? "" : null);
        assertEquals(TAppMainActivity.class, reached.get(reached.size() - 1).getClass());
        // the splash stored the start-up reply (keyboard.php over https)
        assertEquals(3, PrefsHelper.getPrefs(app).getInt("ClickCount", 0));
    }

    @Test
    public void backOnTheSplashBeforeItsReplyOpensNoScreenLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        installed(app);
        Robolectric.buildActivity(LauncherSplashActivity.class).setup().get().onBackPressed();
        TestSupport.settle(3000);
        assertEquals(3, PrefsHelper.getPrefs(app).getInt("ClickCount", 0)); // the reply came
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // no screen of the app
        }
    }
}
