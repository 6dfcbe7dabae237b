package region;

import org.andengine.opengl.texture.a_2;

/**
 * A texture region: the part of a texture, in UV coordinates, that a sprite draws, and its size in
 * pixels.
 */
public interface MessageFormatter {
    a_2 getTexture();

    float getWidth();

    float getHeight();

    float getU();

    float getU2();

    float getV();

    float getV2();

    boolean isRotated();
}
