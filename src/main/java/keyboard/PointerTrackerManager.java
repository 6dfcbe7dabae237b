package keyboard;

import android.content.res.TypedArray;
import android.util.SparseArray;

import internal.DrawingProxy;
import internal.TimerHandler;

/**
 * Makes one tracker per pointer id and hands them the view, its timer, key detector and listener.
 */
public class PointerTrackerManager extends TouchHandler {
    public final TimerHandler timer;
    public final DrawingProxy proxy;
    public KeyboardActionListener actionListener = KeyboardActionListener.EMPTY_LISTENER;
    public KeyDetector keyDetector;
    public final SparseArray<PointerTracker> trackers = new SparseArray<>();

    public PointerTrackerManager(TypedArray attrs, TimerHandler timer, DrawingProxy proxy) {
        this.timer = timer;
        this.proxy = proxy;
    }

    public PointerTracker getTracker(int id) {
        PointerTracker tracker = trackers.get(id);
        if (tracker == null) {
            tracker = new PointerTracker(id, this);
            trackers.put(id, tracker);
        }
        return tracker;
    }

    public void setKeyDetector(KeyDetector keyDetector) {
        this.keyDetector = keyDetector;
    }
}
