package picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp;

/**
 * Shows the owning activity's empty view; it touches views, so run it on the UI thread.
 */
public class StickersShowEmptyRunnable implements Runnable {
    public final TAppStickersOnlineActivity.StickerListTask owner;

    public StickersShowEmptyRunnable(TAppStickersOnlineActivity.StickerListTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showEmptyState();
    }
}
