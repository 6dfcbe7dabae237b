/*
 * Runnable that EffectListLoadTask posts to the UI thread to switch the owning activity to its
 * empty view.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.effectsapp;

public class EmptyStateRunnable implements Runnable {
    public final TAppEffectListActivity.EffectListLoadTask task;

    public EmptyStateRunnable(TAppEffectListActivity.EffectListLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.outer.showEmptyView();
    }
}
