package app.graphics.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.andengine.opengl.util.GLMatrixStack;

/**
 * The drawing state handed to entities: a model-view matrix stack over the Canvas the frame is drawn
 * on. translate moves the current matrix; popMatrix and restore go back to the matrix saved by the
 * matching push.
 */
public class GLCanvas {
    public final GLMatrixStack matrixStack = new GLMatrixStack();
    public final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF destination = new RectF();

    public GLCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void translate(float x, float y, float z) {
        android.opengl.Matrix.translateM(matrixStack.a, matrixStack.b, x, y, z);
    }

    public void popMatrix() {
        matrixStack.pop();
    }

    public void restore() {
        matrixStack.pop();
    }

    /** Draws the src part of the bitmap over (0, 0, width, height) under the current matrix. */
    public void drawBitmap(Bitmap bitmap, Rect src, float width, float height, boolean filter) {
        float[] m = matrixStack.a;
        int o = matrixStack.b;
        values[Matrix.MSCALE_X] = m[o];
        values[Matrix.MSKEW_X] = m[o + 4];
        values[Matrix.MTRANS_X] = m[o + 12];
        values[Matrix.MSKEW_Y] = m[o + 1];
        values[Matrix.MSCALE_Y] = m[o + 5];
        values[Matrix.MTRANS_Y] = m[o + 13];
        values[Matrix.MPERSP_0] = 0;
        values[Matrix.MPERSP_1] = 0;
        values[Matrix.MPERSP_2] = 1;
        matrix.setValues(values);
        paint.setFilterBitmap(filter);
        destination.set(0, 0, width, height);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, src, destination, paint);
        canvas.restore();
    }
}
