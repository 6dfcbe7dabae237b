/*
 * Runs ThemeAdapter3.showExtraAd, so openThemeDetail can post that ad call with a delay.
 */
package app.theme;

public class DelayedExtraAdRunnable implements Runnable {
    public final ThemeAdapter3 adapter;

    public DelayedExtraAdRunnable(ThemeAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showExtraAd();
    }
}
