package speech;

import android.content.Context;

import java.util.Arrays;

/**
 * Finds the chosen voice-input language in the app's voice-language list; selectedIndex is its
 * position there (0 when the name is not listed).
 */
public class SpeechLocaleHelper {
    public final String languageName;
    public final int selectedIndex;

    public SpeechLocaleHelper(Context context, String languageName) {
        this.languageName = languageName;
        int index = Arrays.asList(new com.google.android.material.datepicker.VoiceLanguageList(context, 1).getLanguageNames()).indexOf(languageName);
        this.selectedIndex = Math.max(index, 0);
    }
}
