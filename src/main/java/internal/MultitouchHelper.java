package internal;

import android.view.MotionEvent;

import keyboard.KeyDetector;
import keyboard.PointerTrackerManager;

/**
 * For screens without distinct multitouch: a move goes to every pointer's tracker, other actions
 * to the tracker of the pointer that acted.
 */
public class MultitouchHelper {
    public final PointerTrackerManager trackers;

    public MultitouchHelper(PointerTrackerManager trackers) {
        this.trackers = trackers;
    }

    public void processMotionEvent(MotionEvent me, KeyDetector detector) {
        if (me.getActionMasked() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < me.getPointerCount(); i++) {
                trackers.getTracker(me.getPointerId(i)).processMotionEvent(me, detector);
            }
        } else {
            trackers.getTracker(me.getPointerId(me.getActionIndex())).processMotionEvent(me, detector);
        }
    }
}
