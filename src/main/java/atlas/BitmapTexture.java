package atlas;

import textures.TextureManager;
import textures.TextureOptions;

/**
 * An atlas texture for bitmap images.
 */
public class BitmapTexture extends AtlasTexture {

    public BitmapTexture(TextureManager manager, int width, int height, TextureOptions options) {
        super(manager, width, height, options);
    }

    /**
     * Asks the manager to load this texture on the next frame. A texture waiting to be unloaded stays
     * loaded instead; one already managed is left as it is.
     */
    public void i() {
        TextureManager manager = a;
        synchronized (manager) {
            if (manager.managed.contains(this)) {
                manager.toBeUnloaded.remove(this);
            } else {
                manager.managed.add(this);
                manager.toBeLoaded.add(this);
            }
        }
    }
}
