/*
 * Scrolls the activity's recyclerView to position 0 when run, wrapped as a Runnable so it can be
 * posted or scheduled.
 */
package app.effects;

import picture.myphoto.keyboard.myphotokeyboard.main.effectsapp.TAppEffectListActivity;

public class ScrollToTopTask implements Runnable {
    public final TAppEffectListActivity activity;

    public ScrollToTopTask(TAppEffectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
