/*
 * Runnable that calls showEmptyState on the activity held by its GifListLoadTask, so the task can
 * switch that screen to its empty layout.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

public class GifStickersShowEmptyRunnable implements Runnable {
    public final TAppGifStickersOnlineActivity.GifListLoadTask owner;

    public GifStickersShowEmptyRunnable(TAppGifStickersOnlineActivity.GifListLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showEmptyState();
    }
}
