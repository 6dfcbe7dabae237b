package org.andengine.opengl.util;

import android.opengl.Matrix;

/**
 * Stand-in for AndEngine's model-view matrix stack: 4x4 column-major matrices kept one after the
 * other in a, with b the offset of the current one. b() and push() copy the current matrix one
 * level up; pop() goes back to the one below.
 */
public class GLMatrixStack {
    private static final int SIZE = 16;
    private static final int DEPTH = 32;

    public final float[] a = new float[SIZE * DEPTH];
    public int b = 0;

    public GLMatrixStack() {
        Matrix.setIdentityM(a, 0);
    }

    public void b() {
        if (b + SIZE >= a.length) {
            throw new IllegalStateException("Matrix stack overflow");
        }
        System.arraycopy(a, b, a, b + SIZE, SIZE);
        b += SIZE;
    }

    public void push() {
        b();
    }

    public void pop() {
        if (b == 0) {
            throw new IllegalStateException("Matrix stack underflow");
        }
        b -= SIZE;
    }
}
