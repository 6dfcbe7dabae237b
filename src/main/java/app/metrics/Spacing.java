/*
 * Mutable holder of six integer values, built either from explicit values or as a field-by-field
 * copy of another instance, so later edits to the copy leave the original unchanged.
 */
package app.metrics;

public class Spacing {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;

    public Spacing(int first, int second, int third, int fourth, int fifth, int sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public Spacing(Spacing toCopy) {
        this.first = toCopy.first;
        this.second = toCopy.second;
        this.third = toCopy.third;
        this.fourth = toCopy.fourth;
        this.fifth = toCopy.fifth;
        this.sixth = toCopy.sixth;
    }
}
