package theme;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;

/**
 * The keyboard theme controller singleton, created with the application's singletons.
 */
public class ThemeController {
    public static ThemeController instance;
    public final TMyKeyboardApplication application;

    public ThemeController(TMyKeyboardApplication application) {
        this.application = application;
    }
}
