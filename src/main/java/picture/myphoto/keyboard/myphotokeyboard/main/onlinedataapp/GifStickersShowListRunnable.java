/*
 * Runnable that switches the activity of its GifListLoadTask from the empty layout to the list;
 * here 8 is View.GONE and 0 is View.VISIBLE.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

public class GifStickersShowListRunnable implements Runnable {
    public final TAppGifStickersOnlineActivity.GifListLoadTask owner;

    public GifStickersShowListRunnable(TAppGifStickersOnlineActivity.GifListLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.emptyLayout.setVisibility(8);
        owner.activity.recyclerView.setVisibility(0);
    }
}
