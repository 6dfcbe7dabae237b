package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import blur.BlurParams;

/**
 * Blurs a copy of a bitmap with a box blur (three passes approximate a Gaussian) after scaling it
 * down by the sampling factor, and shows the result in an image view. When async is true the blur
 * runs off the UI thread. The callback, when given, also receives the result.
 */
public class BlurTask {
    public interface Callback {
        void onBlurred(Bitmap blurred);
    }

    public final Context context;
    public final Bitmap source;
    public final BlurParams params;
    public final boolean async;
    public final Callback callback;

    public BlurTask(Context context, Bitmap source, BlurParams params, boolean async, Callback callback) {
        this.context = context;
        this.source = source;
        this.params = params;
        this.async = async;
        this.callback = callback;
    }

    public void applyTo(final ImageView target) {
        if (!async) {
            show(target, blur());
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return blur();
            }

            @Override
            protected void onPostExecute(Bitmap blurred) {
                show(target, blurred);
            }
        }.execute();
    }

    private void show(ImageView target, Bitmap blurred) {
        if (target != null) {
            target.setImageBitmap(blurred);
        }
        if (callback != null) {
            callback.onBlurred(blurred);
        }
    }

    public Bitmap blur() {
        int sampling = Math.max(1, params.sampling);
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(0, params.radius);
        if (radius > 0) {
            int[] buffer = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, radius, true);
                boxBlur(buffer, pixels, width, height, radius, false);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One running-average pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[index(line, Math.max(0, Math.min(length - 1, i)), width, horizontal)];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int leaving = in[index(line, Math.max(0, i - radius), width, horizontal)];
                int entering = in[index(line, Math.min(length - 1, i + radius + 1), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
