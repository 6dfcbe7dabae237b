package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture contract, under its shrunk name: what a texture region is cut
 * from.
 */
public interface a_2 {
}
