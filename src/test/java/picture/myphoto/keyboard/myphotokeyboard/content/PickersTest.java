package picture.myphoto.keyboard.myphotokeyboard.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.until;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import app.effects.EffectListAdapter;
import app.landenor.FancyFonts;
import androidx.recyclerview.widget.RecyclerView;
import app.helpers.KeyboardStorage;
import java.io.File;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.animationapp.TAppAnimationListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.effectsapp.TAppEffectListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.fancyfontapp.TAppLandeNorDownloadActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.fallingapp.TAppFallingListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.fontsapp.TAppFontsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.soundsapp.TAppSoundListActivity;

/** Section 7: the standalone pickers (fonts, fancy fonts, sounds, effects, falling, animations); sparkles: KeyboardPanelsTest. */
@RunWith(AppTestRunner.class)
public class PickersTest extends ContentSupport {

    @Test
    public void fontPickedIsDownloadedAndSet() throws Exception {
        Activity a = Robolectric.buildActivity(TAppFontsActivity.class).setup().get();
        RecyclerView list = listed(a, R.id.t_app_font_main_recyclerview);
        assertEquals(4, list.getAdapter().getItemCount()); // "Default" and the three fonts of Fonts.json
        assertFalse(a.findViewById(R.id.t_app_font_main_retry_button).isShown()); // retry only with the empty view

        row(a, R.id.t_app_font_main_recyclerview, 2).findViewById(R.id.container).performClick();
        until(() -> prefs.getString("curr_font", "").endsWith(".ttf"));

        File font = new File(KeyboardStorage.getFontPath(), "Arvo-Bold.ttf");
        assertTrue(font.length() > 0);
        assertEquals(font.getAbsolutePath(), prefs.getString("curr_font", ""));
    }

    /** Opens a picker, checks its list (a leading "none" row and the feed), taps a row, waits for the pref. */
    private Activity pick(Class<? extends Activity> screen, int listId, int rows, int position, int clickId, String pref)
            throws Exception {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        assertEquals(rows, listed(a, listId).getAdapter().getItemCount());
        row(a, listId, position).findViewById(clickId).performClick();
        until(() -> !prefs.getString(pref, "").isEmpty());
        return a;
    }

    @Test
    public void soundPickedIsDownloadedAndSet() throws Exception {
        pick(TAppSoundListActivity.class, R.id.listRecyclerView, 5, 2, R.id.thumbnail, "pref_key_sound_path"); // none, Default, 3 sounds
        File sound = new File(KeyboardStorage.getSoundPath(), "Click.wav");
        assertTrue(sound.length() > 0);
        assertEquals(sound.getAbsolutePath(), app.sound.SoundManager.getInstance().current.path);
    }

    @Test
    public void effectPickedIsUnpackedAndSwitchedOn() throws Exception {
        Activity a = pick(TAppEffectListActivity.class, R.id.recycler_effect_store, 4, 1, R.id.imageView, "effect_path");
        File pack = new File(KeyboardStorage.getEffectPackPath(), "Blue");
        assertTrue(pack.isDirectory() && pack.list().length > 0);
        assertEquals(pack.getAbsolutePath(), prefs.getString("effect_path", ""));
        assertTrue(prefs.getBoolean("keyboard_effect_on", false));

        row(a, R.id.recycler_effect_store, 0).findViewById(R.id.imageView).performClick(); // "off"
        assertFalse(prefs.getBoolean("keyboard_effect_on", true));
        assertEquals(0, prefs.getInt("effect_pos", -1));

        // the network drops while another pack downloads: its row stops showing progress, the pack in use stays
        ((EffectListAdapter) listed(a, R.id.recycler_effect_store).getAdapter()).effects.get(2).downloadUrl = "http://127.0.0.1:9/Green.zip";
        View other = row(a, R.id.recycler_effect_store, 2);
        other.findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, other.findViewById(R.id.item_progress_bar).getVisibility());
        settle();
        assertEquals(View.GONE, other.findViewById(R.id.item_progress_bar).getVisibility());
        assertEquals(pack.getAbsolutePath(), prefs.getString("effect_path", ""));
    }

    @Test
    public void fallingPickedIsDownloadedAndSet() throws Exception {
        Activity a = pick(TAppFallingListActivity.class, 2131428851, 4, 1, R.id.item_animation_thumbnail, "falling_path");
        File image = new File(KeyboardStorage.getFallingsPath(), "Blue.png");
        assertTrue(image.length() > 0);
        assertEquals(image.getAbsolutePath(), new File(prefs.getString("falling_path", "")).getAbsolutePath());

        row(a, 2131428851, 0).findViewById(R.id.item_animation_thumbnail).performClick(); // none
        assertEquals("", prefs.getString("falling_path", null));
    }

    @Test
    public void animationPickedIsUnpackedAndSet() throws Exception {
        pick(TAppAnimationListActivity.class, R.id.animRecycler, 4, 1, R.id.appcompat_spinner_app_theme, "animation_path");
        File anim = new File(KeyboardStorage.getAnimationsPath(), "BlueWave");
        assertTrue(anim.isDirectory() && anim.list().length > 0);
        assertEquals(anim.getAbsolutePath(), new File(prefs.getString("animation_path", "")).getAbsolutePath());
    }

    @Test
    public void fancyFontMapIsDownloadedAndStored() throws Exception {
        Activity a = Robolectric.buildActivity(TAppLandeNorDownloadActivity.class).setup().get();
        ListView list = a.findViewById(2131428446);
        until(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount()); // the fonts of Fancy_Fonts.json
        FancyFonts.fontMaps.remove("Circled");

        list.getAdapter().getView(0, null, list).findViewById(R.id.font_item_layout).performClick();
        until(() -> prefs.getString("hm_fancy", "").contains("Circled"));

        assertEquals("\u24d0", FancyFonts.fontMaps.get("Circled").get((int) 'a'));
        assertTrue(prefs.getString("hm_fancy", "").contains("Circled"));
    }

    @Test
    public void missingFeedShowsRetryAndBackFromKeyboardReopensMain() throws Exception {
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        prefs.edit().putString("BASE_URL", "http://127.0.0.1:" + closedPort + "/Datatmp/").commit(); // server down
        Intent fromKeyboard = new Intent(application, TAppFontsActivity.class).putExtra("ifFromKbd", true);
        Activity a = Robolectric.buildActivity(TAppFontsActivity.class, fromKeyboard).setup().get();
        View list = a.findViewById(R.id.t_app_font_main_recyclerview);
        until(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.t_app_font_main_empty_view).getVisibility());

        a.findViewById(R.id.t_app_main_back_button).performClick();
        assertTrue(a.isFinishing());
        assertEquals(TAppMainActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
