/*
 * Switches the task's activity to its empty-list view when run; the background parse posts it to
 * the UI thread after a JSON error.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.sparkleapp;

public class ShowSparkleEmptyRetryRunnable implements Runnable {
    public final TAppSparkleListActivity.LoadSparklesTask task;
    public ShowSparkleEmptyRetryRunnable(TAppSparkleListActivity.LoadSparklesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showEmpty();
    }

}
