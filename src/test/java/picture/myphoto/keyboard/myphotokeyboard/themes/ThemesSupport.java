package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppCopyDataActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

/** Shared set-up of the theme tests: what the splash and the first-run steps leave behind. */
final class ThemesSupport {
    private ThemesSupport() {
    }

    /** What the splash leaves, and the app's first-run steps run (start-up, bundled data copy). */
    static SharedPreferences setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = TestSupport.startLikeSplash();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Robolectric.buildActivity(TAppCopyDataActivity.class).setup();
        TestSupport.until(() -> ThemeManager.instance != null && !ThemeManager.instance.themes.isEmpty());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the data copy started
        }
        return prefs;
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

    /** Lays the list out as the screen shows it and returns row i. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks view id in row i (0: the row itself) and returns the activity that started. */
    static Intent clickRow(RecyclerView list, int i, int id) {
        View row = row(list, i);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the lists' tap guards
        (id == 0 ? row : row.findViewById(id)).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
