package app.state;

/**
 * An RGBA colour with float channels from 0 to 1, as the drawn entities and the clear colour use it.
 */
public class AppState {
    public static final AppState DEFAULT = new AppState(1.0f, 1.0f, 1.0f, 1.0f);
    /** DEFAULT packed into one ARGB int. */
    public static final int ads = DEFAULT.toArgb();

    public float red;
    public float green;
    public float blue;
    public float alpha;

    public AppState(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        normalize();
    }

    /** Clamps every channel into 0..1. */
    public void normalize() {
        red = clamp(red);
        green = clamp(green);
        blue = clamp(blue);
        alpha = clamp(alpha);
    }

    public void set(AppState other) {
        copyFrom(other);
    }

    public void copyFrom(AppState other) {
        red = other.red;
        green = other.green;
        blue = other.blue;
        alpha = other.alpha;
    }

    public int toArgb() {
        return Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8
                | Math.round(blue * 255);
    }

    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
