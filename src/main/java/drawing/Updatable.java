package drawing;

import app.graphics.canvas.GLCanvas;
import app.graphics.context.DrawContext;

/**
 * Something the engine draws each frame, seen through the camera.
 */
public interface Updatable {
    void onDraw(GLCanvas canvas, DrawContext drawContext);
}
