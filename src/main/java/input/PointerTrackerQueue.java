package input;

import java.util.ArrayList;

/**
 * The pointers that are down, oldest first.
 */
public class PointerTrackerQueue {
    public interface Element {
        boolean isDragging();
    }

    public final ArrayList<Element> trackers = new ArrayList<>();
    public int size;

    public void add(Element tracker) {
        synchronized (trackers) {
            if (!trackers.contains(tracker)) {
                trackers.add(tracker);
                size = trackers.size();
            }
        }
    }

    public void remove(Element tracker) {
        synchronized (trackers) {
            trackers.remove(tracker);
            size = trackers.size();
        }
    }
}
