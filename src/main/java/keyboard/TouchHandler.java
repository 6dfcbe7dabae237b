package keyboard;

import input.PointerTrackerQueue;

/**
 * Holds the queue of the pointers that are down on a keyboard view.
 */
public class TouchHandler {
    public final PointerTrackerQueue trackerQueue = new PointerTrackerQueue();
}
