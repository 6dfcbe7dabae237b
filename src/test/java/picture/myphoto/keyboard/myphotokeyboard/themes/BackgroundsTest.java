package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.clickRow;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.find;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.row;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import app.colorsettings.BackgroundFragment;
import app.lorrovia.SimpleBackgroundFragment;
import java.util.function.Function;
import kk.ThemesFragment;
import org.robolectric.annotation.GraphicsMode;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiySimpleThemeListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import pl.droidsonroids.gif.GifDrawable;
import theme.ThemeManager;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppGifBackgroundsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppSimpleBackgroundsActivity;

/** B1-B2: the keyboard background lists that the custom theme editor opens for a result. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = ThemesSupport.setUp();
    }

    /** Taps the picture of a row twice: the first tap downloads it, the second picks it for the editor. */
    void pick(Activity picker, RecyclerView list) throws Exception {
        row(list, 0).findViewById(pictureId(list)).performClick();
        TestSupport.until(() -> !ReflectionHelpers.<Boolean>getField(list.getAdapter(), "downloading"));
        row(list, 0).findViewById(pictureId(list)).performClick();
        TestSupport.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertTrue(new File(prefs.getString("simple_gif_bg", "")).isFile());
    }

    static int pictureId(RecyclerView list) {
        return list.getAdapter() instanceof app.lorrovia.AnimatedBackgroundAdapter ? 2131428015 : 2131427546;
    }

    /**
     * From the main screen to a slot's editor, its background page, and the list behind one of its buttons; the
     * picked item comes back under 101 and becomes the keyboard's background.
     */
    Drawable pickFromEditor(int button, Function<Activity, RecyclerView> list) throws Exception {
        TAppDiySimpleThemeListActivity slots = DiyThemesTest.openFromMain(R.id.classical_skin_store, TAppDiySimpleThemeListActivity.class);
        TAppCustomActivity editor = Robolectric.buildActivity(TAppCustomActivity.class,
                clickRow(find(slots, ThemesFragment.class).recyclerView, 0, 0)).setup().get();
        TestSupport.idle();
        editor.themeFragment.pager.setCurrentItem(1); // the user swipes to the background page
        TestSupport.idle();
        find(editor, BackgroundFragment.class).getView().findViewById(button).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName())
                .asSubclass(Activity.class), open).setup().get();
        TestSupport.until(() -> list.apply(picker) != null);
        assertTrue(TestSupport.listed(list.apply(picker)).getAdapter().getItemCount() > 0);
        pick(picker, list.apply(picker));
        shadowOf(editor).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.idle();
        return ThemeManager.getInstance().currentTheme.keyboardLayout.background;
    }

    @Test
    public void animatedBackgroundIsDownloadedAndPicked() throws Exception {
        Drawable background = pickFromEditor(2131428091, a -> ((TAppGifBackgroundsActivity) a).recyclerView);
        assertTrue(background instanceof GifDrawable);
        assertTrue(background.getIntrinsicWidth() > 0);
    }

    /** The animated list when the server lists a single background: that one row shows. */
    @Test
    public void singleAnimatedBackgroundIsListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TAppGifBackgroundsActivity list = Robolectric.buildActivity(TAppGifBackgroundsActivity.class).setup().get();
        list.new LoadGifBackgroundsTask("{\"diyGIF_background_list\":[{\"live_preview\":\"p.gif\","
                + "\"live_small_bg\":\"s.gif\",\"live_big_bg\":\"b.gif\",\"live_name\":\"One\"}]}").execute();
        assertEquals(1, TestSupport.listed(list.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void stillBackgroundOfACategoryIsDownloadedAndPicked() throws Exception {
        Drawable background = pickFromEditor(2131428100, a -> ((TAppSimpleBackgroundsActivity) a).fragments == null ? null
                : find((TAppSimpleBackgroundsActivity) a, SimpleBackgroundFragment.class).recyclerView);
        assertTrue(background instanceof BitmapDrawable);
    }

    @Test
    public void aReplyWithOneBackgroundShowsItsCategory() throws Exception {
        TAppSimpleBackgroundsActivity picker = Robolectric.buildActivity(TAppSimpleBackgroundsActivity.class).setup().get();
        TestSupport.until(() -> picker.loadingProgress.getVisibility() == android.view.View.GONE);
        picker.new ParseBackgroundCategoriesTask("{\"DIY_background\":[{\"cat_name\":\"Sky\",\"bg_name\":\"Blue\","
                + "\"bg_thumb\":\"t.jpg\",\"bg\":\"http://127.0.0.1/bg/blue.jpg\"}]}", "").execute();
        TestSupport.until(() -> picker.fragments != null && picker.fragments.size() == 1);
        assertEquals(1, picker.fragments.size());
        assertEquals(android.view.View.GONE, picker.emptyView.getVisibility());
    }
}
