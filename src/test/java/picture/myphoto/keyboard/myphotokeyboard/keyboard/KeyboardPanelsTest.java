package picture.myphoto.keyboard.myphotokeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.until;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.emoji.EmojiManager;
import app.emoji.RecentEmojiProvider;
import app.helpers.KeyboardStorage;
import app.landenor.FancyFonts;
import app.language2.LanguageManager;
import app.menu.KeyboardMenuView;
import app.sticker.RecentEmojiAdapter;
import app.themes.list.ThemeSelectorView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.effectsapp.TAppEffectListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.fontsapp.TAppFontsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppCpuCoolActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppRamBoostActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickersOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.sparkleapp.TAppSparkleListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallpaperActivity;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppRecordAudioPermission;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppStoragePermissionActivity;
import settings.AppSettings;

/** Section 2, the keyboard's panels and menu (K2-K20), through the keys, strip and menu the user taps. */
@RunWith(AppTestRunner.class)
public class KeyboardPanelsTest extends KeyboardSupport {

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A file of a downloaded pack, as the store's download leaves it. */
    static void put(String dir, String name, String text) throws Exception {
        new File(dir).mkdirs();
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }

    /** The list on a page of the media panel. */
    RecyclerView page(int index) {
        return view.pagerAdapter.views.get(index).findViewById(R.id.recyclerTabs);
    }

    /** Opens the media panel on a tab. */
    void mediaTab(View tab) throws Exception {
        click(MyAppInputView.suggestionStripView.storageButton);
        click(tab);
    }

    /** K2: main's toggle shows the keyboard on the demo field; the keys type there but the menu stays shut. */
    @Test
    public void demoField() throws Exception {
        ime.onFinishInputView(false); // the user left the field for the app
        pump();
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        click(main.toggleButton);
        assertTrue(shadowOf(application.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        field = main.keyboardEditText;
        start(new EditorInfo());
        assertEquals(View.VISIBLE, main.keyboardPanel.getVisibility());
        tap('h');
        assertEquals("h", field.getText().toString());
        click(MyAppInputView.suggestionStripView.menuButton);
        assertNotEquals(View.VISIBLE, view.getMenuView().getVisibility());
        assertEquals(application.getString(R.string.function_unavailable), ShadowToast.getTextOfLatestToast());
    }

    /** K3: the strip opens the emoji panel; a tapped emoji is typed and kept as recent. */
    @Test
    public void emoji() throws Exception {
        mediaTab(view.emojiTabButton);
        assertEquals(View.VISIBLE, MyAppInputView.mainPanelLayout.getVisibility());
        GridView grid = view.emojiPanel.grid;
        String emoji = view.emojiPanel.shown.get(0).getUnicode();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(emoji, field.getText().toString());
        view.emojiPanel.showCategory(0);
        assertEquals(emoji, view.emojiPanel.shown.get(0).getUnicode());
    }

    /** The keys: delete is held until it repeats, the finger slides on to a letter and is lifted there. */
    @Test
    public void letterAfterSlideFromRepeatingDelete() throws Exception {
        tap('a');
        tap('b');
        keyboard.KeyboardKey delete = view.getKeyboardView().getKeyboard().getKey(keyboard.KeyboardKey.CODE_DELETE);
        keyboard.KeyboardKey h = view.getKeyboardView().getKeyboard().getKey('h');
        long t = SystemClock.uptimeMillis();
        view.getKeyboardView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                delete.x + delete.width / 2f, delete.y + delete.height / 2f, 0));
        ShadowLooper.idleMainLooper(internal.TimerHandler.REPEAT_START_DELAY + 10, TimeUnit.MILLISECONDS);
        assertEquals("a", field.getText().toString());
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.getKeyboardView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action,
                    h.x + h.width / 2f, h.y + h.height / 2f, 0));
        }
        pump();
        assertEquals("ah", field.getText().toString());
    }

    /** K4: a text face is typed and joins the recent tab. */
    @Test
    public void emoticons() throws Exception {
        mediaTab(view.emoticonsTabButton);
        assertEquals(View.GONE, view.getKeyboardView().getVisibility());
        String face = ((RecentEmojiAdapter) page(2).getAdapter()).items.get(0);
        click(cell(page(2), 0).findViewById(R.id.textView));
        assertEquals(face, field.getText().toString());
        assertEquals(face, ((RecentEmojiAdapter) page(1).getAdapter()).items.get(0));
    }

    /** K5: a downloaded art pack gets its own tab; a tapped art is typed. */
    @Test
    public void emojiArt() throws Exception {
        String pack = KeyboardStorage.getEmojiArtPackPath() + "/hearts";
        put(pack, "hearts.png", "png");
        put(pack, "hearts.json", "{\"artInfo\":[{\"artid\":\"<3 <3\\n <3\"}]}");
        mediaTab(view.emojiArtTabButton);
        assertEquals(2, view.pagerAdapter.views.size());
        click(cell(page(1), 0).findViewById(R.id.text_0778));
        assertEquals("<3 <3\n <3", field.getText().toString());
    }

    /** K6: where the editor takes images, a tapped sticker is sent into it. */
    @Test
    public void stickers() throws Exception {
        Uri[] sent = new Uri[1];
        field.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            sent[0] = payload.getClip().getItemAt(0).getUri();
            return null;
        });
        start(new EditorInfo());
        String pack = KeyboardStorage.getEmojiPackPath() + "/cats";
        put(pack + "/thumb", "01.png", "png");
        put(pack + "/cats", "01.jpg", "jpg");
        mediaTab(view.stickersTabButton);
        touch(page(0), 0);
        assertTrue(String.valueOf(sent[0]), sent[0].getPath().endsWith("cats/cats/01.jpg"));
    }

    /** K7: where the editor takes no content, a tapped GIF sticker is shared. */
    @Test
    public void gifStickers() throws Exception {
        String pack = KeyboardStorage.getGifPackPath() + "/dance";
        put(pack, "dance.png", "png");
        put(pack, "01.gif", "gif");
        mediaTab(view.gifStickersTabButton);
        touch(page(0), 0);
        Intent send = shadowOf(application).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("dance/01.gif"));
    }

    /** K8: the GIF tab shows the search service's tags, and the next page its GIFs. */
    @Test
    public void gifs() throws Exception {
        TestSupport.startServer();
        mediaTab(view.gifTabButton);
        until(() -> view.tagAdapter.getItemCount() > 0);
        assertTrue(view.tagAdapter.getItemCount() > 0);
        view.tabPager.setCurrentItem(1);
        until(() -> view.gifAdapter.getItemCount() > 1);
        assertTrue(view.gifAdapter.getItemCount() > 1);
        // the tab's search button: the keys now type into the strip's search box, enter searches
        click(view.closeSearchButton);
        for (int code : new int[] {'c', 'a', 't', 's', keyboard.KeyboardKey.CODE_DELETE, '\n'}) {
            tap(code);
        }
        until(() -> view.gifAdapter.getItemCount() > 4);
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, view.gifSearchLayout.getVisibility());
        assertEquals(5, view.gifAdapter.getItemCount()); // the search row and the four cat GIFs
        assertEquals("cat4", ((item.GifResultItem) view.gifAdapter.getList().get(4)).result.getId());
    }

    /** Panels without packs, network or storage permission say so, or send the user to get them. */
    @Test
    public void mediaGates() throws Exception {
        mediaTab(view.stickersTabButton);
        assertEquals(View.VISIBLE, view.emptyLayout.getVisibility());
        click(view.addButton);
        assertEquals("kb", started(TAppStickersOnlineActivity.class).getStringExtra("from"));
        shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(view.gifTabButton);
        assertEquals("Please Connect To The Internet...!", ShadowToast.getTextOfLatestToast());
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(MyAppInputView.suggestionStripView.storageButton);
        started(TAppStoragePermissionActivity.class);
    }

    /** K9: the mic asks for the microphone first; then it listens in the chosen language and types what was heard. */
    @Test
    public void voice() throws Exception {
        app.diy.theme.PreferenceHelper.putBoolean2(application, application.getString(R.string.setting_useMyNgLanguage_key), true);
        click(MyAppInputView.suggestionStripView.micButton);
        started(TAppRecordAudioPermission.class);
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName recognizer = new ComponentName("g", "g.Rec"); // the host's speech service
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(application.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        MyAppInputView.isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(application);
        click(MyAppInputView.suggestionStripView.micButton);
        assertEquals(View.VISIBLE, MyAppInputView.voiceLayout.getVisibility());
        assertEquals("en", shadowOf(MyAppInputView.speechRecognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello there", "hello")));
        shadowOf(MyAppInputView.speechRecognizer).triggerOnResults(heard);
        assertEquals("hello there ", field.getText().toString());
    }

    /** K10: the strip's menu button opens the menu with its THEMES and SETTINGS pages. */
    @Test
    public void menuPages() throws Exception {
        click(MyAppInputView.suggestionStripView.menuButton);
        assertEquals(View.VISIBLE, view.getMenuView().getVisibility());
        assertEquals(2, view.getMenuView().tabLayout.getTabCount());
        view.getMenuView().tabLayout.getTabAt(1).select();
        assertEquals(1, view.getMenuView().viewPager.getCurrentItem());
    }

    /** A second theme in storage, as a theme download leaves it: the bundled one under a new id. */
    void addTheme(int id, String settings) throws Exception {
        File from = new File(KeyboardStorage.getThemePath(), "default_1000");
        File to = new File(KeyboardStorage.getThemePath(), "" + id);
        to.mkdirs();
        for (File f : from.listFiles()) {
            Files.copy(f.toPath(), new File(to, f.getName()).toPath());
        }
        put(to.getPath(), "description.json", "{\"id\":\"" + id + "\",\"name\":\"T" + id + "\"}");
        JSONObject resources = new JSONObject(new String(Files.readAllBytes(new File(from, "resources.json").toPath())));
        JSONObject extra = new JSONObject(settings);
        for (String key : (Iterable<String>) extra::keys) {
            resources.put(key, extra.get(key));
        }
        put(to.getPath(), "resources.json", resources.toString());
        ThemeManager.getInstance().loadThemes();
        until(() -> ThemeManager.getInstance().findThemeById(id) != null);
        click(MyAppInputView.suggestionStripView.menuButton);
        ThemeSelectorView themes = view.getMenuView().getThemesPage();
        int at = 0;
        while (themes.installedThemes.get(at).id != id) {
            at++;
        }
        click(cell(themes.installedList, at));
    }

    /** K11: a theme picked in the panel becomes the keys' theme; + and an empty slot open the editors. */
    @Test
    public void themesPanel() throws Exception {
        addTheme(2000, "{}");
        assertEquals(2000, ThemeManager.getInstance().getCurrentDescription().id);
        assertEquals(2000, AppSettings.getInstance().getDefaultTheme().id);
        assertSame(ThemeManager.getInstance().current, MyAppInputView.keyboardTheme);
        ThemeSelectorView themes = view.getMenuView().getThemesPage();
        click(themes.createButton);
        assertFalse(started(TAppDiyActivity.class).getBooleanExtra("thmeEdit", true));
        click(cell(themes.slotList, 0));
        assertTrue(started(TAppCustomActivity.class).getBooleanExtra("isFromKbd", false));
    }

    /** K12: the numbers row flips; predictions and autocorrect act on typing, autocorrect going off with predictions; a layer with nothing saved opens its list. */
    @Test
    public void toggles() throws Exception {
        Robolectric.buildActivity(TAppMainActivity.class).setup(); // the app's first start loads its word list
        until(() -> PreferenceManager.getDefaultSharedPreferences(application).getBoolean("next_words_load", false));
        KeyboardMenuView menu = menu();
        boolean numbers = AppSettings.getInstance().numbersRowEnabled;
        click(menu.numbersRowButton.layout);
        assertEquals(!numbers, AppSettings.getInstance().numbersRowEnabled);
        ViewGroup words = MyAppInputView.suggestionStripView.suggestionsLayout;
        click(menu.predictionsButton.layout);
        type("he");
        assertEquals(0, words.getChildCount());
        click(menu.predictionsButton.layout);
        type(" he");
        assertEquals("hello", ((TextView) words.getChildAt(0)).getText().toString());
        click(menu.autoCorrectButton.layout);
        type("llo teh ");
        assertEquals("he hello the ", field.getText().toString());
        click(menu.autoCorrectButton.layout);
        type("teh ");
        assertEquals("he hello the teh ", field.getText().toString());
        click(menu.effectButton.layout);
        started(TAppEffectListActivity.class);
    }

    void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            tap(c);
        }
    }

    /** K13: shortcuts open the app's screens from the keyboard. */
    @Test
    public void shortcuts() throws Exception {
        KeyboardMenuView menu = menu();
        click(menu.fontsButton.layout);
        assertTrue(started(TAppFontsActivity.class).getBooleanExtra("ifFromKbd", false));
        click(menu.wallpaperButton.layout);
        assertTrue(started(TAppWallpaperActivity.class).getBooleanExtra("isfromkeyboard", false));
        click(menu.shareButton.layout);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(application).getNextStartedActivity().getAction());
    }

    /** Menu gates: the sound list needs sound, fancy fonts need English, remove-ads shows only when offered. */
    @Test
    public void menuGates() throws Exception {
        KeyboardMenuView menu = menu();
        assertEquals(View.GONE, menu.removeAdsButton.layout.getVisibility());
        click(menu.soundButton.layout);
        assertFalse(AppSettings.getInstance().soundEnabled);
        click(menu.soundListButton.layout);
        assertEquals("First Enable The Sounds Option..!", ShadowToast.getTextOfLatestToast());
        TMyAppLanguage german = new TMyAppLanguage("main:de", "German", "Deutsch", "de", "");
        AppSettings.getInstance().saveSelectedLanguages(Collections.singletonList(german));
        LanguageManager.getInstance().setCurrentLanguage(german);
        click(menu.landeNorButton.layout);
        assertFalse(AppSettings.getInstance().landeNorEnabled);
        assertNull(shadowOf(application).getNextStartedActivity());
        app.helpers.PrefsHelper.getPrefs(application).edit().putBoolean("isRemoveAdsOptionIsOn", true).commit();
        reopenKeyboard();
        click(menu().removeAdsButton.layout);
        assertTrue(started(TRemoveAdsActivity.class).getBooleanExtra("ifFromKbd", false));
    }

    /** K14: the clipboard panel lists what was copied and pastes it on a tap; its buttons copy the field's text. */
    @Test
    public void clipboard() throws Exception {
        ClipboardManager clipboard = application.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "copied words"));
        click(menu().clipboardButton.layout);
        assertEquals(View.VISIBLE, MyAppInputView.clipboardPanelLayout.getVisibility());
        assertNotEquals(View.VISIBLE, view.getMenuView().getVisibility());
        assertEquals(View.GONE, view.getKeyboardView().getVisibility());
        click(row(MyAppInputView.clipboardListView, 0).findViewById(R.id.qName));
        assertEquals("copied words ", field.getText().toString());
        click(MyAppInputView.selectAllButton);
        click(MyAppInputView.copyButton);
        pump();
        assertEquals("copied words ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(field.length(), field.getSelectionStart());
    }

    /** K14: a clip with spaces round it is listed once, however often the clipboard panel opens. */
    @Test
    public void clipboardListsASpacedClipOnce() throws Exception {
        application.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", " spaced words "));
        click(menu().clipboardButton.layout);
        click(menu().clipboardButton.layout);
        assertEquals(1, MyAppInputView.clipboardTexts.stream().filter(t -> t.trim().equals("spaced words")).count());
    }

    /** Recent emojis: after a restart, a new one pushes the oldest out of a full list, not the newest. */
    @Test
    public void fullRecentEmojisDropTheOldest() throws Exception {
        StringBuilder stored = new StringBuilder(); // newest first, as the list is saved
        for (int i = 0; i < 40; i++) {
            stored.append(i > 0 ? "~" : "").append(Character.toChars(0x1F600 + i)).append(';').append(1000 - i);
        }
        application.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE).edit().putString("recent-emojis", stored.toString()).commit();
        EmojiManager.INSTANCE.ensureLoaded();
        RecentEmojiProvider recents = new RecentEmojiProvider(application);
        recents.addEmoji(EmojiManager.INSTANCE.emojiMap.get(new String(Character.toChars(0x1F640))));
        assertEquals(40, recents.getRecentEmojis().size());
        assertTrue(recents.getRecentEmojis().contains(EmojiManager.INSTANCE.emojiMap.get(new String(Character.toChars(0x1F600)))));
        assertFalse(recents.getRecentEmojis().contains(EmojiManager.INSTANCE.emojiMap.get(new String(Character.toChars(0x1F627)))));
    }

    /** K15: the templates panel lists the ready phrases; a tap types one. */
    @Test
    public void templates() throws Exception {
        click(menu().templatesButton.layout);
        assertEquals(View.VISIBLE, MyAppInputView.templatesPanelLayout.getVisibility());
        assertNotEquals(View.VISIBLE, view.getMenuView().getVisibility());
        ListView list = MyAppInputView.templatesListView;
        String phrase = (String) list.getAdapter().getItem(0);
        click(row(list, 0).findViewById(R.id.qName));
        assertEquals(phrase + " ", field.getText().toString());
    }

    /** K16: the language panel switches the keyboard to another chosen language. */
    @Test
    public void languages() throws Exception {
        LanguageManager languages = LanguageManager.getInstance();
        languages.loadLanguages(); // what the language screen does when the user ticks German
        TMyAppLanguage german = languages.getLanguages().get(languages.getLanguages().indexOf(
                new TMyAppLanguage("x", "x", "x", "de", "")));
        german.setSelected(true);
        languages.setLanguageSelected(german, true);
        click(menu().languageButton.layout);
        assertEquals(View.VISIBLE, MyAppInputView.languagePanelLayout.getVisibility());
        assertNotEquals(View.VISIBLE, view.getMenuView().getVisibility());
        click(row(MyAppInputView.languageListView, languages.getLanguages().indexOf(german)));
        assertEquals("de", languages.getCurrentLanguage().getLocale());
    }

    /** K17: with fancy fonts on, the alphabet picked in the panel is what the letter keys type. */
    @Test
    public void fancyFonts() throws Exception {
        FancyFonts.initFonts(application); // as the splash does
        KeyboardMenuView menu = menu();
        click(menu.landeNorListButton.layout);
        assertEquals(View.GONE, MyAppInputView.fontPanelLayout.getVisibility());
        click(menu.landeNorButton.layout);
        click(menu.landeNorListButton.layout);
        assertEquals(View.VISIBLE, MyAppInputView.fontPanelLayout.getVisibility());
        assertNotEquals(View.VISIBLE, view.getMenuView().getVisibility());
        GridView grid = MyAppInputView.fontGridView;
        int at = 0;
        while (!"\u24d0".equals(FancyFonts.fontMaps.get(grid.getAdapter().getItem(at)).get((int) 'a'))) {
            at++;
        }
        click(grid.getAdapter().getView(at, null, grid));
        view.showMainKeyboard();
        tap('a');
        assertEquals("\u24d0", field.getText().toString());
    }

    /** K18: one-handed mode puts a side panel beside narrower keys, its arrow restores them; the arrow keys move the cursor. */
    @Test
    public void oneHandedAndArrows() throws Exception {
        click(menu().oneHandedButton.layout);
        click(menu().arrowsButton.layout);
        reopenKeyboard();
        assertEquals(View.VISIBLE, view.oneHandedLeftLayout.getVisibility());
        int full = view.oneHandedLeftLayout.getLayoutParams().width + view.getKeyboardView().getLayoutParams().width;
        assertEquals(full / 5, view.oneHandedLeftLayout.getLayoutParams().width, 1);
        click(view.findViewById(R.id.arrows_left_button));
        assertEquals(View.GONE, view.oneHandedLeftLayout.getVisibility());
        assertEquals(full, view.getKeyboardView().getLayoutParams().width);
        assertEquals(View.VISIBLE, view.getArrowsView().getVisibility());
        field.setText("abc");
        field.setSelection(3);
        touch(view.leftArrowButton, 1, 1);
        assertTrue(field.getSelectionStart() < 3);
    }

    /** K19: the RAM button shows memory use; the panel and the strip's shortcuts open the boosters. */
    @Test
    public void doctorPanel() throws Exception {
        click(MyAppInputView.suggestionStripView.ramButton);
        assertEquals(View.VISIBLE, view.getDoctorRootView().getVisibility());
        assertEquals("RAM STATUS", ime.defaultHandler.titleText.getText().toString());
        assertTrue(ime.defaultHandler.subtitleText.getText().toString().endsWith("%"));
        click(ime.defaultHandler.boostIcon);
        started(TAppRamBoostActivity.class);
        assertEquals(View.GONE, view.getDoctorRootView().getVisibility());
        assertTrue(AppSettings.getInstance().prefs.getLong(application.getString(R.string.last_quick_ramboost), 0) > 0);
        click(MyAppInputView.suggestionStripView.expandButton);
        click(MyAppInputView.suggestionStripView.slideButton2);
        started(TAppCpuCoolActivity.class);
    }

    /**
     * K20: a theme's falling items and sparkles show over the keys; the menu switches a layer off and on; an effect
     * chosen through the menu's effect list bursts from a pressed key, over the keys.
     */
    @Test
    public void themeLayers() throws Exception {
        File image = new File(KeyboardStorage.getThemePath(), "default_1000/preview.png");
        addTheme(3000, "{\"falling_path\":\"" + image + "\",\"sparkle_path\":\"" + image + "\"}");
        assertEquals(View.VISIBLE, MyAppInputView.fallingLayout.getVisibility());
        assertEquals(View.VISIBLE, MyAppInputView.sparkleLayout.getVisibility());
        view.getMenuView().tabLayout.getTabAt(1).select();
        click(view.getMenuView().getSettingsPage().fallingButton.layout);
        assertEquals(View.GONE, MyAppInputView.fallingLayout.getVisibility());
        assertFalse(AppSettings.getInstance().fallingEnabled);
        click(view.getMenuView().getSettingsPage().fallingButton.layout);
        assertEquals(View.VISIBLE, MyAppInputView.fallingLayout.getVisibility());

        TestSupport.startLikeSplash();
        click(view.getMenuView().getSettingsPage().effectButton.layout);
        TAppEffectListActivity effects = Robolectric.buildActivity(TAppEffectListActivity.class, started(TAppEffectListActivity.class)).setup().get();
        RecyclerView list = effects.findViewById(R.id.recycler_effect_store);
        until(() -> list.getAdapter().getItemCount() > 1);
        click(cell(list, 1).findViewById(R.id.imageView));
        until(() -> MyAppInputView.effectContainer.getChildCount() > 0);
        start(new EditorInfo()); // back in the field
        tap('g');
        DiyEditorView burst = (DiyEditorView) MyAppInputView.effectContainer.getChildAt(0);
        keyboard.KeyboardKey g = view.getKeyboardView().getKeyboard().getKey('g');
        assertEquals(g.y + g.height / 2f, burst.particles.get(0).y, 1);
        ViewGroup keys = (ViewGroup) view.getKeyboardView().getParent();
        assertTrue(keys.indexOfChild(MyAppInputView.effectContainer) > keys.indexOfChild(view.getKeyboardView()));
    }

    /** F6: with no sparkle saved, the menu's sparkle button opens the list; the one picked shows, and the button switches it. */
    @Test
    public void sparkles() throws Exception {
        TestSupport.startLikeSplash();
        KeyboardMenuView menu = menu();
        click(menu.sparkleButton.layout);
        TAppSparkleListActivity sparkles = Robolectric.buildActivity(TAppSparkleListActivity.class, started(TAppSparkleListActivity.class)).setup().get();
        until(() -> sparkles.adapter.getItemCount() > 3);
        assertEquals(4, sparkles.adapter.getItemCount()); // "none" and the three of Sparkles.json
        click(cell(sparkles.recyclerView, 1).findViewById(R.id.thumbnail));
        File image = new File(KeyboardStorage.getSparklesPath(), "Blue.png");
        until(() -> !app.helpers.PrefsHelper.getPrefs(application).getString("sparkle_path", "").isEmpty());
        assertTrue(image.length() > 0);
        assertEquals(image.getAbsolutePath(), new File(app.helpers.PrefsHelper.getPrefs(application).getString("sparkle_path", "")).getAbsolutePath());
        assertEquals(View.VISIBLE, MyAppInputView.sparkleLayout.getVisibility());
        assertTrue(menu().sparkleEnabled);
        click(menu.sparkleButton.layout);
        assertEquals(View.GONE, MyAppInputView.sparkleLayout.getVisibility());
    }
}
