package shape;

/**
 * A counter with its start value.
 */
public class DefaultCounter {
    public int count;

    public DefaultCounter(int start) {
        count = start;
    }
}
