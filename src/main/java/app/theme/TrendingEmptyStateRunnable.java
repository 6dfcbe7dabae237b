/*
 * Lets the parse task, which runs off the UI thread, switch its fragment to the error state
 * through runOnUiThread.
 */
package app.theme;

public class TrendingEmptyStateRunnable implements Runnable {
    public final TrendingThemesFragment.ThemeListParseTask task;

    public TrendingEmptyStateRunnable(TrendingThemesFragment.ThemeListParseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showErrorState();
    }
}
