/*
 * Runnable that, when run, calls showExtraFullAd on the GifListAdapter it was given.
 */
package app.sticker;

public class DelayedActionRunner implements Runnable {
    public final GifListAdapter target;

    public DelayedActionRunner(GifListAdapter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.showExtraFullAd();
    }
}
