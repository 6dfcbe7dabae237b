/*
 * Runnable posted by ThemeAdapter.openTheme to show the full-screen ad after a delay.
 */
package app.theme;

public class ThemeAdsRunnable implements Runnable {

    public final ThemeAdapter adapter;

    public ThemeAdsRunnable(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showFullAd();
    }
}
