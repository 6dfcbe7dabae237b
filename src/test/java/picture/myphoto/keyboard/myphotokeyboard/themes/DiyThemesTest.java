package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.clickRow;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.find;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.row;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import app.colorsettings.BackgroundFragment;
import app.colorsettings.ColorPickerFragment;
import app.colorsettings.GradientFragment;
import app.colorsettings.KeyColorFragment;
import app.colorsettings.ShapeSettingsFragment;
import diytabs.FontStyleFragment;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import app.animatedbg.DiyDataSource;
import app.helpers.AppUtils;
import app.keyboard.ui.KeyDrawables;
import keyboard.KeyboardKey;
import settings.AppSettings;
import picture.myphoto.keyboard.myphotokeyboard.keyboard.KeyboardSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import java.io.OutputStream;
import java.util.List;
import org.robolectric.annotation.GraphicsMode;
import picture.myphoto.keyboard.myphotokeyboard.cropview.TAppCropActivity;
import picture.myphoto.keyboard.myphotokeyboard.imagepicker.ui.imagepicker.TIPImagePickerActivity;
import picture.myphoto.keyboard.myphotokeyboard.start.AppStartTest;
import org.robolectric.RuntimeEnvironment;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.KeyboardStorage;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowChoreographer;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyKeyboardOpenTestActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyThemeListActivity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import kk.ThemesFragment;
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
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;

/** D1-D4: the custom (slot) theme list and editor, and the advanced DIY theme list and editor. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyThemesTest {

    @Before
    public void setUp() throws Exception {
        ThemesSupport.setUp();
    }

    /** From the launcher to the main screen, taps one of its store buttons and opens the screen it starts. */
    static <T extends Activity> T openFromMain(int button, Class<T> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/app.keyboard.KeyboardInputService");
        List<Activity> reached = AppStartTest.tour(app, 8);
        reached.get(reached.size() - 1).findViewById(button).performClick();
        T screen = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        return screen;
    }

    /**
     * D1, D2, P5: an empty slot opens the editor; a gallery photo goes through the picker and the crop screen into the slot.
     * A second slot's key colour and shape 2 reach the keyboard on save; the first slot edited again keeps its own settings.
     */
    @Test
    public void emptySlotOpensTheEditorWhoseSaveFillsTheSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppDiySimpleThemeListActivity list = openFromMain(R.id.classical_skin_store, TAppDiySimpleThemeListActivity.class);
        RecyclerView grid = find(list, ThemesFragment.class).recyclerView;
        int slots = CustomSlotStore.getInstance().slots.size();
        assertEquals(slots + 1, grid.getAdapter().getItemCount());
        assertTrue(CustomSlotStore.getInstance().getSlot(0).isDeleted());
        Intent edit = clickRow(grid, 0, 0);
        assertEquals(TAppCustomActivity.class.getName(), edit.getComponent().getClassName());

        ActivityController<TAppCustomActivity> editor = Robolectric.buildActivity(TAppCustomActivity.class, edit).setup();
        TestSupport.idle();
        editor.recreate(); // the screen turned, or came back after its process ended
        TestSupport.idle();
        editor.get().themeFragment.pager.setCurrentItem(1); // the user swipes to the background page
        TestSupport.idle();
        // a photo in the device's gallery
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 140, 200));
        try (OutputStream out = app.getContentResolver().openOutputStream(
                app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        find(editor.get(), BackgroundFragment.class).pickButton.performClick();
        Intent pick = shadowOf(editor.get()).getNextStartedActivity();
        TIPImagePickerActivity picker = Robolectric.buildActivity(TIPImagePickerActivity.class, pick).setup().get();
        row(picker.recyclerView, 0).performClick(); // the folder
        row(picker.recyclerView, 0).performClick(); // its photo
        shadowOf(editor.get()).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent cropping = shadowOf(editor.get()).getNextStartedActivity();
        TAppCropActivity crop = Robolectric.buildActivity(TAppCropActivity.class, cropping).setup().get();
        AppStartTest.screenshot(crop, 26);
        ((ViewGroup) crop.cropView.getParent()).getChildAt(1).performClick(); // Done
        shadowOf(editor.get()).receiveResult(cropping, shadowOf(crop).getResultCode(), null);
        TestSupport.idle();
        AppStartTest.screenshot(editor.get(), 27);

        editor.get().saveButton.performClick();
        TestSupport.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        assertEquals(999999999, shadowOf(editor.get()).getResultIntent().getIntExtra("extra_theme", -1));
        assertFalse(CustomSlotStore.getInstance().getSlot(0).isDeleted());
        Bitmap saved = BitmapFactory.decodeFile(app.getFilesDir() + "/custom_slots/0/background.png");
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertEquals(200, Color.blue(pixel), 8);
        assertEquals(30, Color.red(pixel), 8);

        // D2: slot 0 on the keyboard, then slot 1 made with palette 6, its first key colour and shape 2
        clickRow(grid, 0, 0);
        TestSupport.press("Apply Theme");
        TMyAppCustomSlot first = CustomSlotStore.getInstance().getSlot(0);
        int firstTop = first.topMenuColor;
        TMyAppCustomSlot second = CustomSlotStore.getInstance().getSlot(1);
        editSlot(clickRow(grid, 1, 0), 6, true);
        assertEquals(0xFF03A9F4, second.key_color);
        assertEquals(second.key_color, ((GradientDrawable) ThemeManager.getInstance().getCurrentTheme().backgrounds.normal)
                .getColor().getDefaultColor());
        // its shape 2 on the keyboard in another app's field: the slot's gradient keys, between green and cyan in the middle of a key
        KeyboardSupport keys = new KeyboardSupport() { };
        keys.host();
        TMyKeyboardView shown = keys.view.getKeyboardView();
        Bitmap drawn = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(drawn));
        assertEquals(2, second.led_effect_type);
        assertEquals(8, shown.gradientColors.length); // the seven colours a slot starts with, and the one added
        assertEquals(Color.GREEN, shown.gradientColors[7]);
        KeyboardKey h = shown.getKeyboard().getKey('h');
        int middle = drawn.getPixel(shown.getPaddingLeft() + h.x + h.width / 2, shown.getPaddingTop() + h.y + h.height / 2);
        assertTrue(Integer.toHexString(middle), Color.green(middle) > Color.red(middle) + 100 && Color.green(middle) > Color.blue(middle));
        keys.drop();
        ShadowChoreographer.setPaused(false); // as before the keyboard came up
        // D1: slot 0 edited again, only a key colour tapped: it keeps its own settings, slot 1 its own
        clickRow(grid, 0, 0);
        TestSupport.press("Edit Theme");
        editSlot(shadowOf(app).getNextStartedActivity(), -1, false);
        assertEquals(0, first.indexBackground);
        assertEquals(firstTop, first.topMenuColor);
        assertEquals(255, first.transparency);
        assertTrue(first.hasImage);
        assertEquals(6, second.indexBackground);
        assertEquals(0xFF03A9F4, second.key_color);
    }

    /**
     * Opens the editor, picks a palette (-1: none), taps the first key colour, picks shape 2 when shaped and adds the
     * picker's colour (green) to the gradient, and saves.
     */
    static void editSlot(Intent edit, int palette, boolean shaped) throws Exception {
        TAppCustomActivity editor = Robolectric.buildActivity(TAppCustomActivity.class, edit).setup().get();
        TestSupport.idleFor(500);
        if (palette >= 0) {
            row(find(editor, ColorPickerFragment.class).recyclerView, palette).performClick();
        }
        editor.themeFragment.pager.setCurrentItem(3); // the KEYS page
        TestSupport.idle();
        row(find(editor, KeyColorFragment.class).recyclerView, 0).performClick();
        if (shaped) {
            editor.themeFragment.pager.setCurrentItem(6); // the SHAPE page
            TestSupport.idle();
            find(editor, ShapeSettingsFragment.class).rootView.findViewById(R.id.three_option).performClick();
            editor.themeFragment.pager.setCurrentItem(7); // the GRADIENT page: its last entry adds a colour
            TestSupport.idle();
            RecyclerView colors = find(editor, GradientFragment.class).gradientList;
            row(colors, colors.getAdapter().getItemCount() - 1).findViewById(R.id.plus_button).performClick();
            TestSupport.idle();
            TestSupport.press("OK");
        }
        editor.saveButton.performClick();
        TestSupport.idleFor(500);
    }

    /** D1: a saved slot changed (alpha, one colour) and left with Back -> Yes keeps its saved values when the store saves again. */
    @Test
    public void backAndYesKeepTheSlotAsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppDiySimpleThemeListActivity list = openFromMain(R.id.classical_skin_store, TAppDiySimpleThemeListActivity.class);
        RecyclerView grid = find(list, ThemesFragment.class).recyclerView;
        editSlot(clickRow(grid, 0, 0), -1, false);
        List<Integer> colors = new java.util.ArrayList<>(CustomSlotStore.getInstance().getSlot(0).al_rbg_colors);
        clickRow(grid, 0, 0);
        TestSupport.press("Edit Theme");
        TAppCustomActivity editor = Robolectric.buildActivity(TAppCustomActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        editor.themeFragment.pager.setCurrentItem(6); // the SHAPE page
        TestSupport.idle();
        find(editor, ShapeSettingsFragment.class).alphaSeekBar.setProgress(60);
        editor.themeFragment.pager.setCurrentItem(7); // the GRADIENT page: red becomes the picker's green
        TestSupport.idle();
        row(find(editor, GradientFragment.class).gradientList, 0).findViewById(R.id.color_swatch).performClick();
        TestSupport.idle();
        TestSupport.press("OK");
        assertEquals(Color.GREEN, (int) CustomSlotStore.getInstance().getSlot(0).al_rbg_colors.get(0));
        editor.backButton.performClick();
        TestSupport.press("Yes");
        CustomSlotStore.getInstance().select(0); // as a pick on the keyboard's THEMES page
        for (TMyAppCustomSlot slot : new TMyAppCustomSlot[] {CustomSlotStore.getInstance().getSlot(0), new CustomSlotStore(app).getSlot(0)}) {
            assertEquals(255, slot.transparency);
            assertEquals(colors, slot.al_rbg_colors);
        }
    }

    /**
     * D3, D4: "+" opens the DIY editor on its background page; a key skin, a key transparency from the options strip, a font
     * and a gallery photo are the only edits, and the first tick saves the theme the list shows, which the keyboard draws with
     * that skin, transparency and font.
     */
    @Test
    public void diyEditorSavesANewThemeThatTheDiyListShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the editor's sparkles animate all the time: frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        TAppDiyThemeListActivity list = openFromMain(R.id.pro_skin_store, TAppDiyThemeListActivity.class);
        list.findViewById(R.id.add_button).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(TAppDiyActivity.class.getName(), add.getComponent().getClassName());
        android.os.Bundle turned = new android.os.Bundle(); // the screen turned, or came back after its process ended
        ActivityController<TAppDiyActivity> first = Robolectric.buildActivity(TAppDiyActivity.class, add).setup();
        TestSupport.settle(300);
        first.saveInstanceState(turned).pause().stop().destroy();
        TAppDiyActivity diy = Robolectric.buildActivity(TAppDiyActivity.class, add).create(turned).start()
                .restoreInstanceState(turned).postCreate(turned).resume().visible().get();
        TestSupport.settle(300);
        diy.findViewById(2131428198).performClick(); // the key tab: its options in the editor's strip
        TestSupport.settle(1000);
        ListView skins = find(diy, DiyDataSource.class).listView;
        TestSupport.until(() -> skins.getAdapter() != null);
        ((ViewGroup) skins.getAdapter().getView(1, null, skins)).getChildAt(1).findViewWithTag("camera_image").performClick(); // Classic: Black
        TestSupport.until(() -> TAppDiyActivity.prefs.getString("keyPath", "").endsWith("/Black"));
        assertEquals(View.VISIBLE, TAppDiyActivity.toolbarLayout.getVisibility()); // the options strip
        TAppDiyActivity.carousel.smoothScrollToPosition(5); // what a tap on KEY TRANSPARENCY does
        TestSupport.settle(1000);
        option(5, R.id.transparencySeekBar).setProgress(128);
        assertEquals(128, TAppDiyActivity.diyPreviewImage.getImageAlpha());
        AppStartTest.screenshot(diy, 29);
        diy.findViewById(2131428196).performClick(); // the text tab: its font page
        TestSupport.listed(find(diy, FontStyleFragment.class).recyclerView);
        clickRow(find(diy, FontStyleFragment.class).recyclerView, 2, R.id.relativeContainer); // Arvo-Bold
        TestSupport.until(() -> TAppDiyActivity.prefs.getString("font_path_tmp", "").equals("Arvo-Bold.ttf"));
        AppStartTest.screenshot(diy, 28);
        diy.findViewById(2131428193).performClick(); // the background tab: GALLERY, and the host hands a photo back
        TestSupport.settle(1000);
        row((RecyclerView) find(diy, app.animatedbg.PritaTixFragment.class).getView(), 1).performClick();
        Intent pick = shadowOf(diy).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 140, 200));
        try (OutputStream out = new java.io.FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(diy).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        TestSupport.settle(1000);
        AppStartTest.screenshot(diy, 30);
        diy.btnInputMethod.performClick();
        TestSupport.listed(TAppDiyThemeListActivity.recyclerView); // reloaded once the theme is saved
        File saved = new File(KeyboardStorage.getDiyDefaultThemePath() + "My Theme 1/resources.json");
        assertTrue(saved.getPath(), saved.exists());
        JSONObject resources = new JSONObject(new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertEquals(128, resources.getInt("KeyTrans"));
        assertTrue(new File(saved.getParentFile(), AppUtils.getDensityFolder(app) + "/" + resources.getString("key_unpresed")).exists());
        assertEquals(TAppDiyKeyboardOpenTestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, TAppDiyThemeListActivity.recyclerView.getAdapter().getItemCount());

        // the keyboard in another app's field draws the saved theme: the Black skin at the key transparency it saved, in its font
        KeyboardSupport keys = new KeyboardSupport() { };
        keys.host();
        TMyKeyboardView shown = keys.view.getKeyboardView();
        shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
        Drawable face = KeyDrawables.keyBackground(shown.getKeyboard().getKey('h'), shown.keyboardTheme, false);
        assertEquals(Color.rgb(23, 23, 23), ((BitmapDrawable) face).getBitmap().getPixel(0, 0)); // Black's key image
        assertEquals(AppSettings.getInstance().getKeyAlpha() * 128 / 255, face.getAlpha());
        Paint arvo = new Paint(shown.paint);
        arvo.setTypeface(Typeface.createFromFile(new File(KeyboardStorage.getFontPath(), "Arvo-Bold.ttf")));
        assertEquals(arvo.measureText("mWq"), shown.paint.measureText("mWq"), 0.01f); // the key labels' face
        keys.drop();
    }

    /** The control of this id on page i of the editor's strip. */
    static SeekBar option(int i, int id) {
        return ((GridView) TAppDiyActivity.pagerAdapter.views.get(i).findViewById(R.id.grid)).getChildAt(0).findViewById(id);
    }
}
