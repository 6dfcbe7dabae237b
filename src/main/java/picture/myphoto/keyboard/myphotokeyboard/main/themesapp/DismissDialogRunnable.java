/*
 * A Runnable that dismisses the progress dialog held by the download task's activity, meant for
 * posting to the UI thread.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

public class DismissDialogRunnable implements Runnable {

    public final TAppThemeDetailActivity.DownloadThemeTask task;

    public DismissDialogRunnable(TAppThemeDetailActivity.DownloadThemeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
    }
}
