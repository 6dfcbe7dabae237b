/*
 * Runnable that, when run, calls resetUi on the activity reached through the ThemeLoadTask it
 * holds in a final field.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.introapp;

public class ThemeLoadResetRunnable implements Runnable {

    public final TAppCopyDataActivity.ThemeLoadTask callback;

    public ThemeLoadResetRunnable(TAppCopyDataActivity.ThemeLoadTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.resetUi();
    }
}
