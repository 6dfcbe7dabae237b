/*
 * Runnable that, when run, scrolls the animation list activity's recycler view to position 0,
 * which is its first item.
 */
package app.animation;

import picture.myphoto.keyboard.myphotokeyboard.main.animationapp.TAppAnimationListActivity;

public class ScrollToTopTask implements Runnable {
    public final TAppAnimationListActivity activity;

    public ScrollToTopTask(TAppAnimationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
