/*
 * Runnable that, when run, asks the given ThemeAdapter2 to show its full-screen ad.
 */
package app.theme;

public class GridThemeAdsRunnable implements Runnable {

    public final ThemeAdapter2 adapter;

    public GridThemeAdsRunnable(ThemeAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showFullScreenAd();
    }
}
