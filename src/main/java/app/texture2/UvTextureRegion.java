/*
 * Describes a rectangle inside an atlas texture, precomputing its texture coordinates as fractions
 * of the atlas size. Rotated regions store width and height swapped, while the size getters swap
 * them back, so callers get the original dimensions.
 */
package app.texture2;

import atlas.AtlasTexture;

import region.TextureRegionBase;

public class UvTextureRegion extends TextureRegionBase {
    public float sourceX;
    public float sourceY;
    public float width;
    public float height;

    public final boolean rotated;
    public float minU;
    public float maxU;
    public float minV;
    public float maxV; 

    public UvTextureRegion(final org.andengine.opengl.texture.a_2 pTexture, float x, float y, float width, float height, boolean rotated) {
        super(pTexture);
        this.sourceX = x;
        this.sourceY = y;
        // width and height are kept in texture space, swapped for rotated regions
        if (rotated) {
            this.rotated = true;
            this.width = height;
            this.height = width;
        } else {
            this.rotated = false;
            this.width = width;
            this.height = height;
        }

        // The texture must be an AtlasTexture, whose size scales the coordinates.
        final float textureWidth = ( (AtlasTexture)(pTexture)).width;
        final float textureHeight = ((AtlasTexture)(pTexture)).height;

        // Example: a 512 by 256 atlas with x = 64, y = 32, width 100, height 50, rotated, stores
        // width 50 and height 100, giving U from 0.125 to 114/512 and V from 0.125 to 132/256.
        this.minU = (float)(x / textureWidth);
        this.maxU = (float)((x + this.width) / textureWidth);
        this.minV = (float)(y / textureHeight);
        this.maxV = (float)((y + this.height) / textureHeight);
    }

    @Override
    public float getHeight() {
        if (this.rotated) {
            return this.width * 1;
        }
        return this.height * 1;
    }

    @Override
    public float getU() {
        return this.minU;
    }

    @Override
    public float getU2() {
        return this.maxU;
    }

    @Override
    public float getV() {
        return this.minV;
    }

    @Override
    public float getV2() {
        return this.maxV;
    }

    @Override
    public float getWidth() {
        // For a rotated region this returns the stored height, which is the width passed in.
        if (this.rotated) {
            return this.height * 1;
        }
        return this.width * 1;
    }

    @Override
    public boolean isRotated() {
        return this.rotated;
    }
}
