// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif). The served library decodes through its
// own native library, built for Android devices only, which can't load on this host (Robolectric on a JVM). This
// one is what the app uses of it: a Drawable made from a GIF's bytes that shows its frames in turn, decoded by
// Glide's served GIF decoder.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GifDrawable extends Drawable {
    private final StandardGifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private long nextFrameAt;

    /** Throws IOException when the bytes are not a GIF with at least one frame. */
    public GifDrawable(byte[] bytes) throws IOException {
        GifHeader header = new GifHeaderParser().setData(bytes).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new IOException("not a GIF");
        }
        decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, ByteBuffer.wrap(bytes));
        nextFrame();
    }

    private void nextFrame() {
        decoder.advance();
        frame = decoder.getNextFrame();
        nextFrameAt = SystemClock.uptimeMillis() + decoder.getNextDelay();
    }

    /** Draws the frame that is due, stretched over the bounds; whoever shows it keeps invalidating. */
    @Override
    public void draw(Canvas canvas) {
        if (decoder.getFrameCount() > 1 && SystemClock.uptimeMillis() >= nextFrameAt) {
            nextFrame();
        }
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
