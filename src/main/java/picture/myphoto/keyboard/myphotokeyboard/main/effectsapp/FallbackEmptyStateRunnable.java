/*
 * Runnable that EffectListLoadTask posts to the UI thread after a parse failure leaves no effects,
 * showing the empty view.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.effectsapp;

public class FallbackEmptyStateRunnable implements Runnable {
    public final TAppEffectListActivity.EffectListLoadTask task;

    public FallbackEmptyStateRunnable(TAppEffectListActivity.EffectListLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.outer.showEmptyView();
    }
}
