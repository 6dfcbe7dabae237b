package app.graphics.input;

/**
 * A touch on the scene: its MotionEvent action and its scene coordinates.
 */
public class TouchEvent {
    public int action;
    public float x;
    public float y;
}
