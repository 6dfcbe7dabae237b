/*
 * Declares a source of T values that a Subscriber attaches to through subscribe.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
