package resolution;

import android.graphics.RectF;

/**
 * Resolution policy that keeps the camera's width to height ratio: the scene fills as much of the
 * surface as that ratio allows, centred.
 */
public class ProgressLabels {
    public final float width;
    public final float height;

    public ProgressLabels(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The part of a surfaceWidth x surfaceHeight surface that the scene is drawn into. */
    public void measure(int surfaceWidth, int surfaceHeight, RectF out) {
        float scale = Math.min(surfaceWidth / width, surfaceHeight / height);
        float drawnWidth = width * scale;
        float drawnHeight = height * scale;
        float left = (surfaceWidth - drawnWidth) / 2;
        float top = (surfaceHeight - drawnHeight) / 2;
        out.set(left, top, left + drawnWidth, top + drawnHeight);
    }
}
