/*
 * Posted to the UI thread when the GIF list response fails to parse and no items were read, so the
 * task's owning activity shows its empty view.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

public class ShowEmptyStateOnErrorRunnable implements Runnable {

    public final TAppGifBackgroundsActivity.LoadGifBackgroundsTask task;

    public ShowEmptyStateOnErrorRunnable(TAppGifBackgroundsActivity.LoadGifBackgroundsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showEmptyState();
    }
}
