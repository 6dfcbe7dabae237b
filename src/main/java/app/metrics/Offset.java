/*
 * Mutable wrapper for one integer, with a copying constructor.
 */
package app.metrics;

public class Offset {
    public int value;

    public Offset(int value) {
        this.value = value;
    }

    public Offset(Offset toCopy) {
        this.value = toCopy.value;
    }
}
