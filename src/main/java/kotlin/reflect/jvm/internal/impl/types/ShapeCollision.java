package kotlin.reflect.jvm.internal.impl.types;

/**
 * The wallpaper engine's shape collision checks that the shrunk build left in this package.
 */
public class ShapeCollision {
    /**
     * Whether the point lies inside the polygon whose vertexCount corners are stored as x, y pairs
     * in vertices (even-odd rule: a ray from the point to the right crosses the edges an odd number
     * of times).
     */
    public static boolean isPointInPolygon(float[] vertices, int vertexCount, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = vertexCount - 1; i < vertexCount; j = i++) {
            float xi = vertices[2 * i];
            float yi = vertices[2 * i + 1];
            float xj = vertices[2 * j];
            float yj = vertices[2 * j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
