package sources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * An image file to be placed on an atlas texture at (x, y). Its size is read from the file when the
 * source is made; the pixels are decoded only when the texture is built.
 */
public class ImageSource {
    public final File file;
    public final int width;
    public final int height;
    public int x;
    public int y;

    private ImageSource(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /**
     * A file that is not a readable image (a folder, say) gives an empty source, 0 by 0,
     * that draws nothing.
     */
    public static ImageSource fromFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        return new ImageSource(file, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
    }

    public Bitmap decode() {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
