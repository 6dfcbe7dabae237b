/*
 * Wraps ThemeAdapter5.showFullAd so openTheme can post it with a delay.
 */
package app.theme;

public class InterstitialRunnable
        implements Runnable {

    public final ThemeAdapter5 adapter;

    public InterstitialRunnable(ThemeAdapter5 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showFullAd();
    }
}
