/*
 * Switches the category screen to its content from a Runnable: the error and empty layouts become
 * GONE and the recycler view becomes VISIBLE, so of the three only the list shows.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

import android.view.View;

public class LayoutSwitchRunnable implements Runnable {

    public final TAppCategoryThemeActivity.LoadThemesTask categoryParseTask;

    public LayoutSwitchRunnable(TAppCategoryThemeActivity.LoadThemesTask categoryParseTask) {
        this.categoryParseTask = categoryParseTask;
    }

    @Override
    public void run() {
        this.categoryParseTask.activity.errorLayout.setVisibility(View.GONE);
        this.categoryParseTask.activity.emptyLayout.setVisibility(View.GONE);
        this.categoryParseTask.activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
