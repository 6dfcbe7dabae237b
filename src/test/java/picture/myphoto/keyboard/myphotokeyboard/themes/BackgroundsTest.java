package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.find;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.row;

import android.app.Activity;
import android.content.SharedPreferences;
import androidx.recyclerview.widget.RecyclerView;
import app.lorrovia.SimpleBackgroundFragment;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppGifBackgroundsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppSimpleBackgroundsActivity;

/** B1-B2: the keyboard background pickers the custom theme editor opens for a result. */
@RunWith(AppTestRunner.class)
public class BackgroundsTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = ThemesSupport.setUp();
    }

    @After
    public void tearDown() {
        ThemesSupport.tearDown();
    }

    /** Taps the picture of a row twice: the first tap downloads it, the second picks it for the editor. */
    void pick(Activity picker, RecyclerView list) throws Exception {
        row(list, 0).findViewById(pictureId(list)).performClick();
        TestSupport.idleFor(2000);
        row(list, 0).findViewById(pictureId(list)).performClick();
        TestSupport.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertTrue(new File(prefs.getString("simple_gif_bg", "")).isFile());
    }

    static int pictureId(RecyclerView list) {
        return list.getAdapter() instanceof app.lorrovia.AnimatedBackgroundAdapter ? 2131428015 : 2131427546;
    }

    @Test
    public void animatedBackgroundIsDownloadedAndPicked() throws Exception {
        TAppGifBackgroundsActivity picker = Robolectric.buildActivity(TAppGifBackgroundsActivity.class).setup().get();
        TestSupport.idleFor(2000);
        assertEquals(3, picker.recyclerView.getAdapter().getItemCount());
        pick(picker, picker.recyclerView);
    }

    @Test
    public void stillBackgroundOfACategoryIsDownloadedAndPicked() throws Exception {
        TAppSimpleBackgroundsActivity picker = Robolectric.buildActivity(TAppSimpleBackgroundsActivity.class).setup().get();
        TestSupport.idleFor(2000);
        RecyclerView list = find(picker, SimpleBackgroundFragment.class).recyclerView;
        assertTrue(list.getAdapter().getItemCount() > 0);
        pick(picker, list);
    }
}
