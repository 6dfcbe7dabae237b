/*
 * Switches the ThemeListFragment2 behind a ThemeLoadTask to its empty view; it is posted to the UI
 * thread on a JSON error.
 */
package app.theme;

public class ShowEmptyRunnable2 implements Runnable{
    public final ThemeListFragment2.ThemeLoadTask fragment;

    public ShowEmptyRunnable2(ThemeListFragment2.ThemeLoadTask fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.fragment.showEmptyState();
    }
    }
