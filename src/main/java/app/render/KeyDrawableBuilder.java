package app.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes a stretchable drawable of a key bitmap: only a band of the given number of pixels in the
 * middle stretches across and down, so the rounded corners keep their shape at any key size.
 */
public class KeyDrawableBuilder {
    public final Resources resources;
    public final Bitmap bitmap;
    public int horizontalStretch = 1;
    public int verticalStretch = 1;

    public KeyDrawableBuilder(Resources resources, Bitmap bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    public KeyDrawableBuilder setHorizontalStretch(int pixels) {
        horizontalStretch = pixels;
        return this;
    }

    public KeyDrawableBuilder setVerticalStretch(int pixels) {
        verticalStretch = pixels;
        return this;
    }

    public Drawable build() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int xStart = Math.max(0, (w - horizontalStretch) / 2);
        int yStart = Math.max(0, (h - verticalStretch) / 2);
        // Nine-patch chunk: header, one horizontal and one vertical stretch range, no padding,
        // and nine regions of unknown colour.
        ByteBuffer chunk = ByteBuffer.allocate(32 + 8 + 8 + 9 * 4).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1);
        chunk.put((byte) 2);
        chunk.put((byte) 2);
        chunk.put((byte) 9);
        for (int i = 0; i < 7; i++) {
            chunk.putInt(0);
        }
        chunk.putInt(xStart);
        chunk.putInt(Math.min(w, xStart + horizontalStretch));
        chunk.putInt(yStart);
        chunk.putInt(Math.min(h, yStart + verticalStretch));
        for (int i = 0; i < 9; i++) {
            chunk.putInt(1);
        }
        return new NinePatchDrawable(resources, bitmap, chunk.array(), new Rect(), null);
    }
}
