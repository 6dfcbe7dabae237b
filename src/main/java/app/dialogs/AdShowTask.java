/*
 * Holds a ThemeAdapter so that its showAd call can be posted to a Handler as a delayed Runnable.
 */
package app.dialogs;

public class AdShowTask implements Runnable {
    public final ThemeAdapter adapter;

    public AdShowTask(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showAd();
    }
}
