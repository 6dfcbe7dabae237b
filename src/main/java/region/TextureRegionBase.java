package region;

import org.andengine.opengl.texture.a_2;

/**
 * Base of the texture regions: keeps the texture the region is cut from.
 */
public abstract class TextureRegionBase implements MessageFormatter {
    public final a_2 texture;

    public TextureRegionBase(a_2 texture) {
        this.texture = texture;
    }

    @Override
    public a_2 getTexture() {
        return texture;
    }
}
