package app.keyboard.controls;

import android.view.inputmethod.InputMethodSubtype;

import app.keyboard.KeyboardInputService;
import app.language2.LanguageManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;

/**
 * Input helpers of the service: the keyboard subtype of the current language.
 */
public class InputUtils extends BaseFeature {
    public InputUtils(KeyboardInputService service) {
        super(service);
    }

    /** A keyboard subtype for the current language (en_US when none is set). */
    public static InputMethodSubtype getCurrentSubtype() {
        String locale = "en_US";
        try {
            TMyAppLanguage language = LanguageManager.getInstance().getCurrentLanguage();
            if (language != null && language.getLocale() != null) {
                locale = language.getLocale();
            }
        } catch (Exception e) {
            // no language manager yet
        }
        return new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale(locale)
                .setSubtypeMode("keyboard")
                .setIsAsciiCapable(true)
                .build();
    }
}
