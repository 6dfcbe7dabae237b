/*
 * Posted by SearchTask when no themes are loaded; on the UI thread it switches the search screen
 * to its no-internet layout.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

public class SearchEmptyRunnable implements Runnable {

    public final TAppSearchThemeActivity.SearchTask searchTask;

    public SearchEmptyRunnable(TAppSearchThemeActivity.SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        this.searchTask.activity.showNoInternet();
    }
}
