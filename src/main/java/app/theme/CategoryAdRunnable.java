/*
 * Lets CategoryClickListener post the adapter's showExtraCategoryAd through a Handler after a
 * delay.
 */
package app.theme;

public class CategoryAdRunnable implements Runnable {
    public final CategoryAdapter adapter;

    public CategoryAdRunnable(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.showExtraCategoryAd();
    }
}
