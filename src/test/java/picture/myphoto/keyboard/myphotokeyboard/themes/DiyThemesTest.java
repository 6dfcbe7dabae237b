package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.clickRow;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.find;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.KeyboardStorage;
import diytabs.FontStyleFragment;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyKeyboardOpenTestActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyThemeListActivity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import kk.ThemesFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiySimpleThemeListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import theme.CustomSlotStore;

/** D1-D4: the custom (slot) theme list and editor, and the advanced DIY theme list and editor. */
@RunWith(AppTestRunner.class)
public class DiyThemesTest {

    @Before
    public void setUp() throws Exception {
        ThemesSupport.setUp();
    }

    @After
    public void tearDown() {
        ThemesSupport.tearDown();
    }

    @Test
    public void emptySlotOpensTheEditorWhoseSaveFillsTheSlot() throws Exception {
        TAppDiySimpleThemeListActivity list = Robolectric.buildActivity(TAppDiySimpleThemeListActivity.class).setup().get();
        TestSupport.idleFor(500);
        RecyclerView grid = find(list, ThemesFragment.class).recyclerView;
        int slots = CustomSlotStore.getInstance().slots.size();
        assertEquals(slots + 1, grid.getAdapter().getItemCount());
        assertTrue(CustomSlotStore.getInstance().getSlot(0).isDeleted());
        Intent edit = clickRow(grid, 0, 0);
        assertEquals(TAppCustomActivity.class.getName(), edit.getComponent().getClassName());

        ActivityController<TAppCustomActivity> editor = Robolectric.buildActivity(TAppCustomActivity.class, edit).setup();
        TestSupport.idleFor(500);
        editor.get().saveButton.performClick();
        TestSupport.idleFor(500);
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        assertEquals(999999999, shadowOf(editor.get()).getResultIntent().getIntExtra("extra_theme", -1));
        assertFalse(CustomSlotStore.getInstance().getSlot(0).isDeleted());
    }

    @Test
    public void diyEditorSavesANewThemeThatTheDiyListShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the editor's sparkles animate all the time: frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/app.keyboard.KeyboardInputService");
        TAppDiyThemeListActivity list = Robolectric.buildActivity(TAppDiyThemeListActivity.class).setup().get();
        TestSupport.idleFor(300);
        list.findViewById(R.id.add_button).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(TAppDiyActivity.class.getName(), add.getComponent().getClassName());
        TAppDiyActivity diy = Robolectric.buildActivity(TAppDiyActivity.class, add).setup().get();
        settle(300);
        diy.findViewById(2131428196).performClick(); // the text tab: its font page
        settle(2000);
        clickRow(find(diy, FontStyleFragment.class).recyclerView, 1, R.id.relativeContainer);
        settle(2000);
        diy.btnInputMethod.performClick();
        settle(3000);
        File saved = new File(KeyboardStorage.getDiyDefaultThemePath() + "My Theme 1/resources.json");
        assertTrue(saved.getPath(), saved.exists());
        assertEquals("Arvo-Regular.ttf", new JSONObject(new String(Files.readAllBytes(saved.toPath()), "UTF-8")).getString("font_file"));
        assertEquals(TAppDiyKeyboardOpenTestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TAppDiyThemeListActivity list2 = Robolectric.buildActivity(TAppDiyThemeListActivity.class).setup().get();
        TestSupport.idleFor(500);
        assertEquals(1, TAppDiyThemeListActivity.recyclerView.getAdapter().getItemCount());
    }

    /** Lets background work post back while the clock moves on (the editor's frames run as it does). */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
