/*
 * Calls showError on the fragment held by a CategoryFragment.CategoryLoadTask, so it can be posted
 * to the UI thread.
 */
package app.theme;

public class ReloadRunnable implements Runnable{
    public final CategoryFragment.CategoryLoadTask fragment;

    public ReloadRunnable(CategoryFragment.CategoryLoadTask fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.fragment.showError();
    }
    }
