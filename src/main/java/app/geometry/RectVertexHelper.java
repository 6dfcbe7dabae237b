/*
 * Writes the four corners of a shape's width-by-height rectangle into an array of eight floats,
 * then passes the array to the shape's local-to-scene matrix transform.
 */
package app.geometry;

import kotlin.reflect.jvm.internal.impl.types.ShapeCollision;

import math.AffineMatrix;

import app.graphics.texture.BaseShape;

public class RectVertexHelper extends ShapeCollision {
    public static final float[] cornerBufferA = new float[8];
    public static final float[] cornerBufferB = new float[8];
    public static final float[] cornerBufferC = new float[8];

    public static void fillRectVertices(BaseShape shape, float[] source) {

        // Get shape size
        float sourceWidth = shape.width;
        float sourceHeight = shape.height;

        // Retrieve current shape transformation matrix.
        AffineMatrix sourceMatrix = shape.getLocalToSceneMatrix();

        // Set vertices
        float nativeX = sourceWidth + 0.0F;
        float nativeY = sourceHeight + 0.0F;
        // Corners are stored as x,y pairs in the order (0,0), (w,0), (w,h), (0,h). A 10 by 4 shape
        // gives 0,0,10,0,10,4,0,4 before transforming, so source needs at least 8 slots.
        source[0] = 0;
        source[1] = 0;
        source[2] = nativeX;
        source[3] = 0;
        source[4] = nativeX;
        source[5] = nativeY;
        source[6] = 0;
        source[7] = nativeY;

        sourceMatrix.transform(source);
    }
}
