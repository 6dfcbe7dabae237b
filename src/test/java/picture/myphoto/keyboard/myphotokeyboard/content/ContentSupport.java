package picture.myphoto.keyboard.myphotokeyboard.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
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
        prefs = TestSupport.startLikeSplash();
        settle(); // the application's delayed start-up work (its managers)
    }

    /** Lets downloads and HTTP answers post back, and runs delayed UI work meanwhile. */
    static void settle() throws InterruptedException {
        TestSupport.settle(2000);
    }

    /** Waits for a list to show its rows. */
    static RecyclerView listed(Activity a, int listId) throws InterruptedException {
        return TestSupport.listed(a.findViewById(listId));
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
