/*
 * Runnable that, when run, calls resetUi on the activity reached through the CopyAssetsTask it
 * holds in a final field.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.introapp;

public class CopyAssetsResetRunnable implements Runnable {

    public final TAppCopyDataActivity.CopyAssetsTask callback;

    public CopyAssetsResetRunnable(TAppCopyDataActivity.CopyAssetsTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.resetUi();
    }
}
