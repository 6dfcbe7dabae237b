package app.sticker;

/**
 * Posted by maybeShowAd so that the adapter's full-screen ad is shown after the 800 ms delay.
 */
public class EmojiDelayedAdRunnable implements Runnable {

    public final EmojiArtAdapter adapter;

    public EmojiDelayedAdRunnable(EmojiArtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showFullAd();
    }
}
