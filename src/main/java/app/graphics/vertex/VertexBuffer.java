package app.graphics.vertex;

/**
 * The engine's vertex buffer manager that shapes are created with. The live wallpaper draws on a
 * Canvas, so there is no GPU memory for it to track.
 */
public class VertexBuffer {
}
