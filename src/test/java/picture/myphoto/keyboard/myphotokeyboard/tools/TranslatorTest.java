package picture.myphoto.keyboard.myphotokeyboard.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.until;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import java.util.ArrayList;
import java.util.Arrays;
import com.jaredrummler.materialspinner.MaterialSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

/** Section 10: the translator (V1). */
@RunWith(AppTestRunner.class)
public class TranslatorTest extends ToolsSupport {

    /** The host's part: the search app's recognizer and a speech engine are installed. The user picks English to Spanish. */
    private TAppTranslatorActivity open() {
        ShadowPackageManager pm = shadowOf(application.getPackageManager());
        ComponentName recognizer = ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/"
                + "com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
        pm.addServiceIfNotPresent(recognizer);
        pm.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        PackageInfo tts = new PackageInfo();
        tts.packageName = "com.google.android.tts";
        pm.installPackage(tts);
        TAppTranslatorActivity translator = Robolectric.buildActivity(TAppTranslatorActivity.class).setup().get();
        pick(translator.inputSpinner, 10); // English
        pick(translator.outputSpinner, 42); // Spanish
        return translator;
    }

    /** Picks an item from the spinner's drop-down, which lists every item but the selected one. */
    private static void pick(MaterialSpinner spinner, int index) {
        if (index == spinner.getSelectedIndex()) {
            return;
        }
        int row = index > spinner.getSelectedIndex() ? index - 1 : index;
        spinner.getListView().performItemClick(null, row, row);
    }

    /** V1: typed text is translated; the result is copied, shared and spoken. */
    @Test
    public void typedTextIsTranslatedCopiedSharedSpoken() throws Exception {
        TAppTranslatorActivity translator = open();
        translator.inputTextView.setText("Hello world");
        translator.findViewById(R.id.translate_button).performClick();
        until(() -> translator.translatedText != null);
        assertEquals("hola mundo", translator.outputTextView.getText().toString());

        translator.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hola mundo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        translator.findViewById(R.id.share_button).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hola mundo", share.getStringExtra(Intent.EXTRA_TEXT));

        translator.findViewById(R.id.speak_button).performClick();
        ShadowTextToSpeech tts = shadowOf(translator.textToSpeech);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hola mundo", tts.getLastSpokenText());
        assertEquals("es", tts.getCurrentLanguage().getLanguage());

        translator.onBackPressed();
        assertTrue(translator.isFinishing());
    }

    /** V1: typed text is translated also on a device without speech recognition. */
    @Test
    public void typedTextIsTranslatedWithoutRecognizer() throws Exception {
        TAppTranslatorActivity translator = Robolectric.buildActivity(TAppTranslatorActivity.class).setup().get();
        pick(translator.inputSpinner, 10); // English
        pick(translator.outputSpinner, 42); // Spanish
        translator.inputTextView.setText("Hello world");
        translator.findViewById(R.id.translate_button).performClick();
        until(() -> translator.translatedText != null);
        assertEquals("hola mundo", translator.outputTextView.getText().toString());
    }

    /** V1: one spoken phrase is translated at once. */
    @Test
    public void spokenTextIsTranslated() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TAppTranslatorActivity translator = open();
        translator.findViewById(R.id.voice_button).performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("en", recognizer.getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("good morning friend")));
        recognizer.triggerOnResults(heard);
        until(() -> translator.translatedText != null);
        assertEquals("bueno mañana amigo", translator.outputTextView.getText().toString());
    }
}
