package app.graphics.context;

/**
 * The camera: the part of the scene, from (minX, minY) to (maxX, maxY), that fills the surface.
 */
public class DrawContext {
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    /** Whether the camera is kept inside the scene bounds. */
    public boolean bounded;

    public DrawContext(int x, int y, int width, int height) {
        this.minX = x;
        this.minY = y;
        this.maxX = x + width;
        this.maxY = y + height;
    }

    public float getWidth() {
        return maxX - minX;
    }

    public float getHeight() {
        return maxY - minY;
    }

    /** Moves the camera so that its centre is at (x, y), keeping its size. */
    public void setOrigin(float x, float y) {
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        minX = x - halfWidth;
        maxX = x + halfWidth;
        minY = y - halfHeight;
        maxY = y + halfHeight;
    }
}
