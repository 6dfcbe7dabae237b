/*
 * Jumps the given activity's recyclerView to its first item each time it runs; scrollToPosition
 * moves there without a scrolling animation.
 */
package app.lorrovia;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppGifBackgroundsActivity;

public class ScrollToTopTask implements Runnable {
    public final TAppGifBackgroundsActivity activity;

    public ScrollToTopTask(TAppGifBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
