package app.sticker;

/**
 * Posted by maybeShowAd so that showFullAd runs after its 800 ms delay.
 */
public class StickerDelayedAdRunnable implements Runnable {

    public final StickerAdapter adapter;

    public StickerDelayedAdRunnable(StickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showFullAd();
    }
}
