/*
 * Scrolls the held activity's RecyclerView back to position 0 each time it runs, so it can be
 * handed to anything that accepts a Runnable.
 */
package sounds.list;

import picture.myphoto.keyboard.myphotokeyboard.main.soundsapp.TAppSoundListActivity;

public class ScrollToTopRunnable implements Runnable{


    public final TAppSoundListActivity activity;
    public ScrollToTopRunnable(TAppSoundListActivity activity_){

        activity = activity_;

    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);

    }
}
