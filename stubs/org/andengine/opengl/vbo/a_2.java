package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's vertex buffer object, under its shrunk names. The stand-in draws on a
 * Canvas, so a buffer holds no GPU memory: a is whether it goes with its shape, f whether it has been
 * disposed, and e() disposes it.
 */
public class a_2 {
    public boolean a = true;
    public boolean f = false;

    public void e() {
        f = true;
    }
}
