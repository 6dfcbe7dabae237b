/*
 * Hides the offline and no-data layouts of the task's ThemeListFragment and shows its recycler
 * view, switching the screen from an empty state back to the list.
 */
package app.theme;

import android.view.View;

public class ShowListStateRunnable implements Runnable {
    public final ThemeListFragment.ParseThemesTask task;

    public ShowListStateRunnable(ThemeListFragment.ParseThemesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ThemeListFragment fragment = task.fragment;
        fragment.offlineLayout.setVisibility(View.GONE);
        fragment.noDataLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
