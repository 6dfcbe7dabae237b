package app.events;

/**
 * The points of one sliding (batch) input: x, y, pointer id and time of each point.
 */
public class InputEvent {
    public int[] xs = new int[16];
    public int[] ys = new int[16];
    public int[] pointerIds = new int[16];
    public int[] times = new int[16];
    public int size;

    public void addPointer(int x, int y, int pointerId, int time) {
        if (size == xs.length) {
            xs = java.util.Arrays.copyOf(xs, size * 2);
            ys = java.util.Arrays.copyOf(ys, size * 2);
            pointerIds = java.util.Arrays.copyOf(pointerIds, size * 2);
            times = java.util.Arrays.copyOf(times, size * 2);
        }
        xs[size] = x;
        ys[size] = y;
        pointerIds[size] = pointerId;
        times[size] = time;
        size++;
    }
}
