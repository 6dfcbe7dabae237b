package base;

import java.lang.ref.WeakReference;

import collection.ObjectCollection;

/**
 * Registry of the live activity delegates.
 */
public class ActivityDelegate {
    public static final ObjectCollection<WeakReference<ActivityDelegate>> activeDelegates = new ObjectCollection<>();
}
