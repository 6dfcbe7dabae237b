/*
 * Main-thread task, posted by LoadCallback once all loaders have reported, that tells the owning
 * ThemeManager's theme list observers the list changed.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

public class NotifyUpdatedRunnable implements Runnable {
    private final ThemeManager.LoadCallback task;


    public NotifyUpdatedRunnable(ThemeManager.LoadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        new StringBuilder().append("notifyUpdated from ").append(Thread.currentThread());
        task.owner.notifyThemeListObservers();
    }

}
