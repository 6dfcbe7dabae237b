/*
 * Background task, started once per loader by ThemeManager.loadThemes, that asks one loader for
 * its theme descriptions and hands the list to that loader's callback.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

public class ThemeLoadRunnable implements Runnable {
    private final ThemeLoader loader;
    private final ThemeLoader.LoadListener callback;

    public ThemeLoadRunnable(ThemeLoader loader, ThemeLoader.LoadListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.setThemes(loader.getThemeDescriptions());
    }
}
