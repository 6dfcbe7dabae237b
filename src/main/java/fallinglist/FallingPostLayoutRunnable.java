package fallinglist;

import picture.myphoto.keyboard.myphotokeyboard.main.fallingapp.TAppFallingListActivity;

/**
 * Scrolls the activity's list back to the first item. Posted so it runs after layout.
 */
public class FallingPostLayoutRunnable implements Runnable {
    public final TAppFallingListActivity activity;

    public FallingPostLayoutRunnable(TAppFallingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
