/*
 * Posted by SearchTask when matching throws; on the UI thread it switches the search screen to its
 * no-internet layout.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

public class SearchFailRunnable implements Runnable {

    public final TAppSearchThemeActivity.SearchTask searchTask;

    public SearchFailRunnable(TAppSearchThemeActivity.SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        this.searchTask.activity.showNoInternet();
    }
}
