package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.helpers.AppUtils;
import app.helpers.PrefsHelper;
import contentserver.ContentServer;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared set-up of the theme tests: what the splash and the first-run steps leave behind. */
final class ThemesSupport {
    private static ContentServer server;

    private ThemesSupport() {
    }

    /**
     * Storage granted and set up, the app's first-run start-up step run, and BASE_URL on a content server of this
     * run's own (a free loopback port, so that other runs on the machine can't take it away mid-test).
     */
    static SharedPreferences setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        synchronized (ThemesSupport.class) {
            if (server == null) {
                server = ContentServer.start(0);
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPreferences prefs = PrefsHelper.getPreferences(app);
        AppUtils.setupStoragePaths(app, prefs);
        prefs.edit().putString("BASE_URL", server.getBaseUrl() + "Datatmp/")
                .putString("mydownloadpath", server.getBaseUrl() + "Datatmp/").commit();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return prefs;
    }

    /** The application's singletons outlive a test in the sandbox; the next test's application makes its own. */
    static void tearDown() {
        loader.ImageLoaderHolder.instance = null;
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
        app.helpers.KeyboardStorage.preferences = null;
    }

    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        ArrayDeque<Fragment> all = new ArrayDeque<>(a.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment f = all.poll();
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Binds row i of the list, clicks view id in it (0: the row) and returns the activity that started. */
    static Intent clickRow(RecyclerView list, int i, int id) {
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(h, i);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the lists' tap guards
        (id == 0 ? h.itemView : h.itemView.findViewById(id)).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
