package blur;

/**
 * How strongly a bitmap is blurred: the blur radius in pixels of the scaled-down bitmap, and the
 * factor by which the bitmap is scaled down before blurring (1 keeps its size).
 */
public class BlurParams {
    public int radius;
    public int sampling = 1;

    public BlurParams(int radius) {
        this.radius = radius;
    }
}
