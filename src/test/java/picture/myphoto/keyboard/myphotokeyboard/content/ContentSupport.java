package picture.myphoto.keyboard.myphotokeyboard.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;

/** What the content tests share: the state the splash leaves, the server, and waiting for downloads. */
abstract class ContentSupport {
    Application application;
    SharedPreferences prefs;

    @Before
    public void startLikeSplash() throws Exception {
        application = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        prefs = PrefsHelper.getPrefs(application);
        // what the splash sets before any screen opens: storage folders and the server address
        AppUtils.setupStoragePaths(application, prefs);
        new KeyboardStorage(application);
        settle(); // the application's delayed start-up work (its managers)
    }

    /** The application's singletons (and the file provider's roots) outlive one test in the sandbox. */
    @After
    public void dropAppSingletons() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app.sound.SoundManager.instance = null;
        theme.CustomSlotStore.instance = null;
        theme.ThemeManager.instance = null;
        picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager.instance = null;
        picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager.instance = null;
        network.RequestQueueHolder.instance = null;
        app.ads.AdManager.instance = null;
        app.language2.LanguageManager.instance = null;
        app.fonts.model.FontManager.instance = null;
        settings.AppSettings.instance = null;
        KeyboardStorage.preferences = null;
    }

    /** Lets downloads and HTTP answers post back, and runs delayed UI work meanwhile. */
    static void settle() throws InterruptedException {
        until(() -> false, 2000);
    }

    /** Settles until the condition holds (or the time is up), then a little longer. */
    static void until(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            TestSupport.idleFor(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for a list to show its rows. */
    static RecyclerView listed(Activity a, int listId) throws InterruptedException {
        RecyclerView list = a.findViewById(listId);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20000);
        return list;
    }

    /** Starts the screen the app asked for last, as the system would, and waits for its work. */
    Activity next(Class<? extends Activity> expected) throws InterruptedException {
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return a;
    }

    /** The list's row at a position, laid out as the screen shows it. */
    static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
