/*
 * Posted to the UI thread when the GIF list response body is null and no items exist, so the
 * task's owning activity shows its empty view.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

public class ShowEmptyStateRunnable implements Runnable {

    public final TAppGifBackgroundsActivity.LoadGifBackgroundsTask task;

    public ShowEmptyStateRunnable(TAppGifBackgroundsActivity.LoadGifBackgroundsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showEmptyState();
    }
}
