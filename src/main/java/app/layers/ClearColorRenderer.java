/*
 * On each draw, while enabled, clears the GL color buffer to a stored color; onUpdate does
 * nothing.
 */
package app.layers;

import android.opengl.GLES20;

import app.state.AppState;
import drawing.Drawable2;
import drawing.Updatable;
import app.graphics.canvas.GLCanvas;
import app.graphics.context.DrawContext;

public class ClearColorRenderer implements Updatable, Drawable2 {
    /**
     * Defaults to opaque black; the three-float constructor sets only red, green and blue, so
     * alpha stays at 1.
     */
    public final AppState clearColor = new AppState(0.0F, 0.0F, 0.0F, 1.0F);
    public boolean enabled = true;

    public ClearColorRenderer(float red, float green, float blue) {
        clearColor.red = red;
        clearColor.green = green;
        clearColor.blue = blue;
        clearColor.normalize();
    }

    public ClearColorRenderer(AppState clearColor) {
        this.clearColor.copyFrom(clearColor);
    }

    @Override
    public void onUpdate(float deltaTime) {

    }

    @Override
    public void reset() {
        throw null;
    }

    @Override
    public void onDraw(GLCanvas canvas, DrawContext drawContext) {
        if (enabled) {
            // glClearColor only sets the value that glClear then uses, and both need a current GL
            // context on the calling thread.
            GLES20.glClearColor(clearColor.red, clearColor.green, clearColor.blue, clearColor.alpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
