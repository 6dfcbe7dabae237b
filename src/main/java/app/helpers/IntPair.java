package app.helpers;

/**
 * Simple holder for two int values.
 */
public class IntPair {
    /**
     * Both fields are mutable and start at 0. There is no equals or hashCode, so compare the
     * fields directly.
     */
    public int first;
    public int second;
}
