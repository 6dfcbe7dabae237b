/*
 * Wraps a theme-loading task so that a Runnable, such as one posted to the UI thread, can show its
 * activity's empty state.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

public class CategoryEmptyStateRunnable implements Runnable {

    public final TAppCategoryThemeActivity.LoadThemesTask categoryParseTask;
    public CategoryEmptyStateRunnable(TAppCategoryThemeActivity.LoadThemesTask categoryParseTask) {
        this.categoryParseTask = categoryParseTask;
    }

    @Override
    public void run() {
        this.categoryParseTask.activity.showEmptyState();
    }
}
