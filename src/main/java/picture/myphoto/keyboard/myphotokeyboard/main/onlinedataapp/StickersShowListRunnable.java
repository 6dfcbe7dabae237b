package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

/**
 * Hides the empty view and shows the list; 8 is View.GONE and 0 is View.VISIBLE.
 */
public class StickersShowListRunnable implements Runnable {
    public final TAppStickersOnlineActivity.StickerListTask owner;

    public StickersShowListRunnable(TAppStickersOnlineActivity.StickerListTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.emptyLayout.setVisibility(8);
        owner.activity.recyclerView.setVisibility(0);
    }
}
