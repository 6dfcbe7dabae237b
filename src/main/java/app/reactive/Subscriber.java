package app.reactive;

/**
 * Receiver of T items from a Publisher.
 */
public interface Subscriber<T> {
}
