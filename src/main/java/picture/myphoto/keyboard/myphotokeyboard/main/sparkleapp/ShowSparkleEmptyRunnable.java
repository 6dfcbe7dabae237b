/*
 * Switches the task's activity to its empty-list view when run; the background parse posts it to
 * the UI thread when no JSON body arrived.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.sparkleapp;

public class ShowSparkleEmptyRunnable implements Runnable {

    public final TAppSparkleListActivity.LoadSparklesTask task;
    public ShowSparkleEmptyRunnable(TAppSparkleListActivity.LoadSparklesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showEmpty();
    }
}
