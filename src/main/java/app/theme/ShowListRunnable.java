/*
 * Shows a ThemeListFragment2's list and hides its empty and error views. ThemeLoadTask posts it to
 * the UI thread on a JSON error when themes were already parsed.
 */
package app.theme;

import android.view.View;

public class ShowListRunnable implements Runnable{
    public final ThemeListFragment2.ThemeLoadTask fragment;

    public ShowListRunnable(ThemeListFragment2.ThemeLoadTask fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.fragment.emptyView.setVisibility(View.GONE);
        fragment.fragment.errorView.setVisibility(View.GONE);
        fragment.fragment.recyclerView.setVisibility(View.VISIBLE);
    }
    }
