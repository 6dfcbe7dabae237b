/*
 * Hides the activity's empty layout and shows its RecyclerView, reaching the activity through the
 * stored LoadWallpapersTask. Because it changes views, it must run on the UI thread.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.view.View;

public class ShowContentRunnable implements Runnable {

    public final TAppWallpaperActivity.LoadWallpapersTask activityRef;

    public ShowContentRunnable(TAppWallpaperActivity.LoadWallpapersTask task) {
        this.activityRef = task;
    }

    @Override
    public void run() {
        TAppWallpaperActivity activity = this.activityRef.activity;
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
