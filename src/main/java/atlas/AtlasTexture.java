package atlas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.util.ArrayList;

import org.andengine.opengl.texture.b_2;

import sources.ImageSource;
import textures.TextureManager;
import textures.TextureOptions;

/**
 * A texture of a fixed size that images are placed on, each at its own position. bake draws the
 * sources into the texture's pixels; until then bitmap is null.
 */
public class AtlasTexture extends b_2 {
    public final int width;
    public final int height;
    public final TextureOptions options;
    public final ArrayList<ImageSource> sources = new ArrayList<>();
    /** Set when the sources changed after the pixels were made; the next frame rebuilds them. */
    public boolean updateNeeded;
    public Bitmap bitmap;

    public AtlasTexture(TextureManager manager, int width, int height, TextureOptions options) {
        super(manager);
        this.width = width;
        this.height = height;
        this.options = options;
    }

    public void bake() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (ImageSource source : sources) {
            Bitmap image = source.decode();
            if (image != null) {
                canvas.drawBitmap(image, source.x, source.y, null);
                image.recycle();
            }
        }
        updateNeeded = false;
    }

    public void unload() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
