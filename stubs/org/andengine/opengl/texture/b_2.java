package org.andengine.opengl.texture;

import textures.TextureManager;

/**
 * Stand-in for AndEngine's base texture, under its shrunk name: a texture knows the manager (a)
 * that loads and unloads it.
 */
public abstract class b_2 implements a_2 {
    public final TextureManager a;

    protected b_2(TextureManager manager) {
        this.a = manager;
    }
}
