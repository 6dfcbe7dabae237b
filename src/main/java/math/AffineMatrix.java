package math;

/**
 * A 2D affine transform: x' = a*x + c*y + e, y' = b*x + d*y + f. A new matrix is the identity.
 * translate and scale apply after what the matrix already does.
 */
public class AffineMatrix {
    public float a = 1.0f;
    public float b = 0.0f;
    public float c = 0.0f;
    public float d = 1.0f;
    public float e = 0.0f;
    public float f = 0.0f;

    public void translate(float tx, float ty) {
        e += tx;
        f += ty;
    }

    public void scale(float sx, float sy) {
        a *= sx;
        b *= sy;
        c *= sx;
        d *= sy;
        e *= sx;
        f *= sy;
    }

    public void setTo(AffineMatrix other) {
        a = other.a;
        b = other.b;
        c = other.c;
        d = other.d;
        e = other.e;
        f = other.f;
    }

    /** Transforms the (x, y) pairs of the array in place. */
    public void transform(float[] points) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            points[i] = a * x + c * y + e;
            points[i + 1] = b * x + d * y + f;
        }
    }
}
