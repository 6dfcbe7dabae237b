package gi;

/**
 * Marks a pool item that recycles objects of type T.
 */
public interface Recyclable<T> {
}
