package textures;

import java.util.ArrayList;
import java.util.HashSet;

import org.andengine.opengl.texture.b_2;

import atlas.AtlasTexture;

/**
 * Keeps track of the engine's textures. A texture asked to load waits in toBeLoaded and one asked to
 * unload in toBeUnloaded until the next frame, when updateTextures does the work; managed holds every
 * texture known here and loaded those whose pixels are ready. Changes to the sets are made while
 * holding this manager's lock.
 */
public class TextureManager {
    public final HashSet<b_2> managed = new HashSet<>();
    public final HashSet<b_2> loaded = new HashSet<>();
    public final ArrayList<b_2> toBeLoaded = new ArrayList<>();
    public final ArrayList<b_2> toBeUnloaded = new ArrayList<>();

    /** Unloads and loads the waiting textures and rebuilds loaded ones whose sources changed. */
    public synchronized void updateTextures() {
        for (b_2 texture : toBeUnloaded) {
            if (texture instanceof AtlasTexture) {
                ((AtlasTexture) texture).unload();
            }
            loaded.remove(texture);
            managed.remove(texture);
        }
        toBeUnloaded.clear();

        for (b_2 texture : loaded) {
            if (texture instanceof AtlasTexture && ((AtlasTexture) texture).updateNeeded) {
                ((AtlasTexture) texture).bake();
            }
        }

        for (b_2 texture : toBeLoaded) {
            if (texture instanceof AtlasTexture) {
                ((AtlasTexture) texture).bake();
            }
            loaded.add(texture);
        }
        toBeLoaded.clear();
    }
}
