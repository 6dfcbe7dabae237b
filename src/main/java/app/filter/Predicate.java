/*
 * A single-method check that reports whether an item matches.
 */
package app.filter;

public interface Predicate<T> {

    boolean test(T item);

}
