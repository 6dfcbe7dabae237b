/*
 * Switches the task's activity to its empty-list view when run; the background parse posts it to
 * the UI thread after a JSON error.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.soundsapp;

public class ShowSoundEmptyRetryRunnable implements Runnable {

    public final TAppSoundListActivity.LoadSoundsTask task;

    public ShowSoundEmptyRetryRunnable(TAppSoundListActivity.LoadSoundsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showEmpty();
    }

}
