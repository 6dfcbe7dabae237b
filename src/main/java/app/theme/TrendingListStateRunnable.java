/*
 * Hides the error and empty layouts of the parse task's TrendingThemesFragment and shows its
 * recycler view. The task posts it with runOnUiThread when parsing fails after some themes were
 * already collected.
 */
package app.theme;

import android.view.View;

public class TrendingListStateRunnable implements Runnable {
    public final TrendingThemesFragment.ThemeListParseTask task;

    public TrendingListStateRunnable(TrendingThemesFragment.ThemeListParseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TrendingThemesFragment fragment = task.fragment;
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
