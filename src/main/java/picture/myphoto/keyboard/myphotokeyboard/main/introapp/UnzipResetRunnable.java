/*
 * Runnable that, when run, calls resetUi on the activity reached through the UnzipTask it holds in
 * a final field.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.introapp;

public class UnzipResetRunnable implements Runnable {

    public final TAppCopyDataActivity.UnzipTask callback;

    public UnzipResetRunnable(TAppCopyDataActivity.UnzipTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.resetUi();
    }
}
