package picture.myphoto.keyboard.myphotokeyboard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import contentserver.ContentServer;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the app's tests share: the content server replacement on the address the app's setting names. */
public final class TestSupport {
    private static ContentServer server;

    private TestSupport() {
    }

    /**
     * Starts the content server on the port of the app's BaseUrl setting (it points at this machine). When the
     * port is taken by another run of the same server (same data), that one answers.
     */
    public static synchronized void startServer() throws Exception {
        if (server != null) {
            return;
        }
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.BaseUrl)).getPort();
        try {
            server = ContentServer.start(port);
        } catch (BindException taken) {
            // another test run on this machine already serves the same data there
        }
    }

    /** What the splash leaves before any screen opens: storage granted and its folders set, the server answering. */
    public static SharedPreferences startLikeSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startServer();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPreferences prefs = PrefsHelper.getPrefs(app);
        AppUtils.setupStoragePaths(app, prefs);
        new KeyboardStorage(app);
        return prefs;
    }

    /** The view of this type under root whose text is this, or null. */
    public static <T extends TextView> T withText(View root, Class<T> type, String text) {
        if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void press(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button button = withText(dialog.getWindow().getDecorView(), Button.class, text);
        assertNotNull(text, button);
        button.performClick();
        idle();
    }

    /** Runs what the app posted to the main thread, and what that posted in turn. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for background work (downloads, HTTP answers) to post back, running the main looper meanwhile. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Settles until the condition holds (or 20 s are up), then a little longer. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets background work post back, and the clock move on, for this long. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() > end);
    }

    /** Waits for a list to show its rows. */
    public static RecyclerView listed(RecyclerView list) throws InterruptedException {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }
}
