/*
 * Switches the task's activity to its empty-list view when run; the background parse posts it to
 * the UI thread when no JSON body arrived.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.soundsapp;

public class ShowSoundEmptyRunnable implements Runnable {
    public final TAppSoundListActivity.LoadSoundsTask task;
    public ShowSoundEmptyRunnable(TAppSoundListActivity.LoadSoundsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showEmpty();
    }

}
