/*
 * Calls showOfflineState on the fragment held by a ThemeListFragment.ParseThemesTask when run.
 */
package app.theme;

public class FeedEmptyStateRunnable implements Runnable {
    public final ThemeListFragment.ParseThemesTask task;

    public FeedEmptyStateRunnable(ThemeListFragment.ParseThemesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showOfflineState();
    }
}
