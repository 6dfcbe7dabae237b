package app.graphics.touch;

import app.graphics.input.TouchEvent;

/**
 * An area of the scene that can be touched.
 */
public interface TouchHandler {
    boolean onAreaTouched(TouchEvent sceneTouchEvent, float localX, float localY);

    boolean containsPoint(float x, float y);
}
