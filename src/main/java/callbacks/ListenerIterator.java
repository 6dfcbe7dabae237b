package callbacks;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the live listeners of a CallbackList. hasNext() fetches the next live listener into
 * current (also readable as nextElement, nextItem and nextValue) and advance() consumes it; after
 * that, source.remove() (delegate is the same iterator) removes the consumed listener's reference.
 */
public class ListenerIterator<T> implements Iterator<T> {
    public final Iterator<WeakReference<T>> source;
    public final Iterator<WeakReference<T>> delegate;
    public T current;
    public T nextElement;
    public T nextItem;
    public T nextValue;

    public ListenerIterator(Iterator<WeakReference<T>> source) {
        this.source = source;
        this.delegate = source;
    }

    @Override
    public boolean hasNext() {
        if (current != null) {
            return true;
        }
        while (source.hasNext()) {
            T listener = source.next().get();
            if (listener == null) {
                source.remove();
                continue;
            }
            set(listener);
            return true;
        }
        return false;
    }

    public void advance() {
        set(null);
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T listener = current;
        advance();
        return listener;
    }

    @Override
    public void remove() {
        source.remove();
    }

    private void set(T listener) {
        current = listener;
        nextElement = listener;
        nextItem = listener;
        nextValue = listener;
    }
}
