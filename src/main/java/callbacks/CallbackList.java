package callbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listeners held by weak references, so a registered screen or controller can be collected
 * without unregistering. Listeners register by adding a WeakReference to references (list is the
 * same list); iterating skips and drops the references whose listener is gone.
 */
public class CallbackList<T> implements Iterable<T> {
    public final List<WeakReference<T>> references = new ArrayList<>();
    public final List<WeakReference<T>> list = references;

    @Override
    public Iterator<T> iterator() {
        return new ListenerIterator<>(references.iterator());
    }
}
