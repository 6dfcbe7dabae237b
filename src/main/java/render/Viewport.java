package render;

/**
 * A camera of the GDX scene.
 */
public class Viewport {
}
