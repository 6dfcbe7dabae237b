package listeners;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

/**
 * Speak button: once the translator's new speech engine is ready, reads the output text aloud in
 * the output language. An engine that failed to start, or an empty output, says nothing.
 */
public class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TAppTranslatorActivity activity;

    public TtsInitListener(TAppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        speak(activity, status, activity.outputTextView.getText().toString());
    }

    /**
     * The engine is the activity's current one; its language is set from the output language's
     * code, e.g. "zh-CN".
     */
    public static void speak(TAppTranslatorActivity activity, int status, String text) {
        TextToSpeech engine = activity.textToSpeech;
        if (status != TextToSpeech.SUCCESS || engine == null || text == null || text.isEmpty()) {
            return;
        }
        if (activity.outputLanguage != null) {
            engine.setLanguage(Locale.forLanguageTag(activity.outputLanguage.toString()));
        }
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "translator");
    }
}
