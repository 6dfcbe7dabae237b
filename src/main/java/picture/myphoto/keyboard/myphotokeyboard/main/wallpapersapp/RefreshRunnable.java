/*
 * Runnable that, when run, calls showEmptyState on the activity held by the LoadWallpapersTask it
 * was built with.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

public class RefreshRunnable implements Runnable {

    public final TAppWallpaperActivity.LoadWallpapersTask activityRef;

    public RefreshRunnable(TAppWallpaperActivity.LoadWallpapersTask task) {
        this.activityRef = task;
    }

    @Override
    public void run() {
        this.activityRef.activity.showEmptyState();
    }
}
