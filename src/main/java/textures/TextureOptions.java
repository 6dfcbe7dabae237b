package textures;

/**
 * How a texture is sampled when drawn scaled. DEFAULT takes the nearest pixel.
 */
public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions(false);

    /** True to blend neighbouring pixels, false to take the nearest one. */
    public final boolean filter;

    public TextureOptions(boolean filter) {
        this.filter = filter;
    }
}
