package listeners;

import android.speech.tts.TextToSpeech;

import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

/**
 * After a translation: once the new speech engine is ready, reads the translated text aloud in the
 * output language.
 */
public class TtsSpeakListener implements TextToSpeech.OnInitListener {
    public final TAppTranslatorActivity activity;

    public TtsSpeakListener(TAppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        TtsInitListener.speak(activity, status, activity.translatedText);
    }
}
