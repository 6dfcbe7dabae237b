package picture.myphoto.keyboard.myphotokeyboard.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.diy.theme.PreferenceHelper;
import app.keyboard.ui.KeyDrawables;
import app.language.LanguageAdapter;
import app.language2.LanguageManager;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.keyboard.KeyboardSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.languageapp.TAppLanguageActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;
import picture.myphoto.keyboard.myphotokeyboard.voice.TVoiceTypingLListActivity;
import settings.AppSettings;

/** Section 9: keyboard settings, keyboard languages, voice-typing language (S1-S3). */
@RunWith(AppTestRunner.class)
public class SettingsTest extends ToolsSupport {

    /** S1: swipe colour, emoji style; options flip and the reopened keyboard follows them (text size, key transparency, keyboard size, auto-capitalize); back to main. */
    @Test
    public void settingsAreStoredForTheKeyboard() throws Exception {
        TAppSettingsActivity settings = Robolectric.buildActivity(TAppSettingsActivity.class,
                new Intent().putExtra("ifFromKbd", true)).setup().get();
        settings.backButton.performClick();
        TestSupport.idle();
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Swipe Color");
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Color.GREEN, PreferenceHelper.getInt2(application, "swipeColor"));
        assertTrue(PreferenceHelper.getBoolean2(application, "isSwipeColorExternal", false));
        settings.findViewById(2131428793).performClick();
        assertEquals(TAppEmojiOnlineActivity.class.getName(), next().getComponent().getClassName());

        // the keyboard in another app's field that capitalizes sentences, as the settings leave it at first
        KeyboardSupport keys = new KeyboardSupport() { };
        keys.host();
        type(keys);
        assertEquals("Hi", keys.field.getText().toString());
        TMyKeyboardView shown = keys.view.getKeyboardView();
        int height = shown.getHeight();
        float label = shown.textSizes.left;

        String autoCap = application.getString(R.string.setting_autoCapitalize_ket);
        boolean before = settings.eighthOptionCheck.isChecked();
        settings.eighthOptionLayout.performClick();
        assertEquals(!before, settings.eighthOptionCheck.isChecked());
        assertEquals(!before, PreferenceHelper.getBoolean2(application, autoCap, before));
        int small = AppSettings.getInstance().getSuggestionTextSize();
        settings.textSizeSeekBar.setProgress(90);
        shadowOf(settings.textSizeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(settings.textSizeSeekBar);
        assertTrue(AppSettings.getInstance().getSuggestionTextSize() > small);
        settings.alphaSeekBar.setProgress(60);
        shadowOf(settings.alphaSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(settings.alphaSeekBar);
        float volume = AppSettings.getInstance().getSoundVolume();
        settings.secondSeekBar.setProgress(60);
        shadowOf(settings.secondSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(settings.secondSeekBar);
        assertEquals(volume, AppSettings.getInstance().getSoundVolume(), 0f);

        // opened again: bigger labels on keys 60% transparent, on a larger keyboard; no capital any more
        keys.reopenKeyboard();
        type(keys);
        assertEquals("hi", keys.field.getText().toString());
        shown = keys.view.getKeyboardView();
        assertTrue(shown.textSizes.left > label);
        assertTrue(shown.getHeight() > height);
        shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(102, KeyDrawables.keyBackground(shown.getKeyboard().getKey('h'), shown.keyboardTheme, false).getAlpha());
        keys.drop();

        settings.onBackPressed();
        assertEquals(TAppMainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Types "h", "i" at the start of a field that capitalizes sentences. */
    static void type(KeyboardSupport keys) throws Exception {
        keys.field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        keys.start(new EditorInfo());
        keys.tap('h');
        keys.tap('i');
    }

    /** S2: the list shows the chosen languages first; a tap adds a language, the search narrows the list. */
    @Test
    public void languagesAreChosenAndSearched() throws Exception {
        TAppLanguageActivity screen = Robolectric.buildActivity(TAppLanguageActivity.class).setup().get();
        TestSupport.until(() -> screen.adapter != null);
        RecyclerView list = screen.recyclerView;
        LanguageAdapter adapter = screen.adapter;
        int chosen = LanguageManager.getInstance().getSavedLanguages().size();
        assertTrue(adapter.languages.get(0).isSelected());
        TMyAppLanguage added = adapter.languages.get(chosen);
        assertFalse(added.isSelected());
        cell(list, chosen + 2).performClick();
        assertTrue(LanguageManager.getInstance().getSavedLanguages().contains(added));
        assertTrue(adapter.languages.indexOf(added) <= chosen);

        EditText search = screen.searchEditText;
        search.setText("fran");
        for (TMyAppLanguage shown : adapter.languages) {
            assertTrue(shown.getName().toLowerCase().contains("fran"));
        }
        assertNotEquals(0, adapter.getItemCount());
    }

    /** S2: English (QWERTY) always stays chosen; a tap on it only says so. */
    @Test
    public void englishCannotBeDropped() throws Exception {
        TAppLanguageActivity screen = Robolectric.buildActivity(TAppLanguageActivity.class).setup().get();
        TestSupport.until(() -> screen.adapter != null);
        int english = 0;
        while (!screen.adapter.languages.get(english).getName().equals("English (QWERTY)")) {
            english++;
        }
        cell(screen.recyclerView, english + 1).performClick();
        assertTrue(screen.adapter.languages.get(english).isSelected());
        assertEquals(application.getString(2131952141), ShadowToast.getTextOfLatestToast());
    }

    /** S3: the recognizer's languages are listed by name; a tap stores the code the voice input uses. */
    @Test
    public void voiceLanguageIsChosen() throws Exception {
        // the host's part: the search app answers which languages its recognizer knows
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle answer = new Bundle();
                answer.putStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES",
                        new ArrayList<>(Arrays.asList("de-DE", "en-IN", "fr-FR", "hi-IN")));
                setResultExtras(answer);
            }
        }, new IntentFilter("android.speech.action.GET_LANGUAGE_DETAILS"));
        TVoiceTypingLListActivity screen = Robolectric.buildActivity(TVoiceTypingLListActivity.class).setup().get();
        TestSupport.idle();
        ListView list = screen.listView;
        assertEquals(4, list.getAdapter().getCount());
        screen.searchInput.setText("deutsch");
        assertEquals(Arrays.asList("de-DE"), TVoiceTypingLListActivity.languageAdapter.items);
        screen.searchInput.setText("");
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("fr-FR", prefs.getString("lang_pos", ""));
    }
}
