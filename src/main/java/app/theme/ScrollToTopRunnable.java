/*
 * Scrolls the category list to position 0. CategoryFragment posts it from onCreateView after
 * setting the adapter.
 */
package app.theme;

public class ScrollToTopRunnable
        implements Runnable {

    public final CategoryFragment fragment;

    public ScrollToTopRunnable(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.categoryRecycler.scrollToPosition(0);
    }
}
