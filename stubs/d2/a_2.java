// Stand-in for ChipCloud's ChipListener under its shrunk name d2.a_2 (not served).
package d2;

public interface a_2 {
    /** chipSelected */
    void a(int index);

    /** chipDeselected */
    void b(int index);
}
