/*
 * Pool contract: poll hands out an object and recycle takes one back.
 */
package pool;

public interface ObjectPool<T> {
    T poll();

    void recycle(T object);
}
