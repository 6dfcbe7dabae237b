/*
 * Turns a Bitmap into a NinePatchDrawable. A bitmap without a compiled nine-patch chunk is read as
 * a raw nine-patch image: runs of opaque black on its top row and left column become stretch
 * regions in a chunk built here, and its one-pixel border is cut off. A bitmap that has a chunk
 * keeps it; its padding is read from the chunk, and a constructor that also takes layout bounds is
 * tried by reflection before the public one.
 */
package app.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class NinePatchMaker {

    /**
     * srcName reaches the drawable only when the bitmap already has a chunk; the built-chunk path
     * passes null.
     */
    public static NinePatchDrawable createNinePatch(
            Resources res,
            Bitmap bitmap,
            String srcName
    ) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null) {
            // Build the chunk from the black marker pixels on the bitmap's top and left border
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            ArrayList<IntPair> xStretches = new ArrayList<>();
            int xStart = -1;
            // Corner pixels are skipped. A run opens at the first black pixel and closes at the
            // next other pixel, saved as (start x-1, end x-1) with the start in second and the end
            // in first; black at x 3 to 5 gives (2,5), covering trimmed pixels 2 to 4, so the end
            // is exclusive.
            for (int x = 1; x < (w - 1); x++) {
                int pixel = bitmap.getPixel(x, 0);
                int a = Color.alpha(pixel);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);

                // Only fully opaque pure black counts as a marker; anti-aliased or translucent
                // pixels end a run.
                if (a == 255 && r == 0 && g == 0 && b == 0) {
                    if (xStart == -1) {
                        xStart = x - 1;
                    }
                } else {
                    if (xStart != -1) {
                        IntPair ip = new IntPair();
                        ip.second = xStart;
                        ip.first = x - 1;
                        xStretches.add(ip);
                        xStart = -1;
                    }
                }
            }
            // A run still open at the last inner pixel ends at w-2, the trimmed width, keeping the
            // end exclusive.
            if (xStart != -1) {
                IntPair ip = new IntPair();
                ip.second = xStart;
                ip.first = w - 2;
                xStretches.add(ip);
            }
            for (IntPair ip : xStretches) {
                System.out.println("(" + ip.second + "," + ip.first + ")");
            }

            ArrayList<IntPair> yStretches = new ArrayList<>();
            int yStart = -1;
            for (int y = 1; y < (h - 1); y++) {
                int pixel = bitmap.getPixel(0, y);
                int a = Color.alpha(pixel);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);

                if (a == 255 && r == 0 && g == 0 && b == 0) {
                    if (yStart == -1) {
                        yStart = y - 1;
                    }
                } else {
                    if (yStart != -1) {
                        IntPair ip = new IntPair();
                        ip.second = yStart;
                        ip.first = y - 1;
                        yStretches.add(ip);
                        yStart = -1;
                    }
                }
            }
            if (yStart != -1) {
                IntPair ip = new IntPair();
                ip.second = yStart;
                ip.first = h - 2;
                yStretches.add(ip);
            }
            for (IntPair ip : yStretches) {
                System.out.println("(" + ip.second + "," + ip.first + ")");
            }

            // Cutting off the marker border is why run positions are shifted by one; the source
            // must be at least 3 by 3 pixels, since createBitmap rejects a zero width or height.
            Bitmap trimmed = Bitmap.createBitmap(bitmap, 1, 1,
                    bitmap.getWidth() - 2, bitmap.getHeight() - 2);

            // 32 header bytes (four bytes plus seven ints), then two ints per run on each axis;
            // the extra 36 holds the nine trailing ints. With one run per axis: 32 + 8 + 8 = 48,
            // so 84 bytes, in the same native order used to read chunks below.
            int size = 32 + xStretches.size() * 4 * 2 + yStretches.size()
                    * 4 * 2;
            ByteBuffer buffer = ByteBuffer.allocate(size + 36).order(
                    ByteOrder.nativeOrder());
            buffer.put((byte) 0x01);
            // Div counts are two per run, a start and an end; the fourth byte, 9, matches the nine
            // ints written last.
            buffer.put((byte) (xStretches.size() * 2));
            buffer.put((byte) (yStretches.size() * 2));
            buffer.put((byte) 0x09);
            // The seven header ints stay zero, so the drawable gets no padding; the right and
            // bottom borders are never read.
            buffer.putInt(0x00);
            buffer.putInt(0x00);
            buffer.putInt(0x00);
            buffer.putInt(0x00);
            buffer.putInt(0x00);
            buffer.putInt(0x00);
            buffer.putInt(0x00);

            for (IntPair ip : xStretches) {

                buffer.putInt(ip.second);
                buffer.putInt(ip.first);
            }

            for (IntPair ip : yStretches) {
                buffer.putInt(ip.second);
                buffer.putInt(ip.first);
            }

            for (int i = 0; i < 9; i++) {
                buffer.putInt(0x01);
            }

            byte[] bb = buffer.array();
            Rect padding = new Rect();
            NinePatchDrawable nineDrawable = new NinePatchDrawable(res, trimmed, bb, padding, null);
            return nineDrawable;
        } else {
            Rect padding = new Rect(0, 0, 0, 0);

            ByteBuffer byteBuffer = ByteBuffer.wrap(chunk);
            byteBuffer = byteBuffer.order(java.nio.ByteOrder.nativeOrder());
            // Skip the header bytes and the two div offsets to reach the padding
            byteBuffer.get();
            byteBuffer.get();
            byteBuffer.get();
            byteBuffer.get();
            byteBuffer.getInt();
            byteBuffer.getInt();
            // The chunk stores padding as left, right, top, bottom, so the reads follow that order
            // rather than Rect's.
            padding.left = byteBuffer.getInt();
            padding.right = byteBuffer.getInt();
            padding.top = byteBuffer.getInt();
            padding.bottom = byteBuffer.getInt();

            Rect opticalRect = new Rect(0, 0, 0, 0);
            try {
                // When getLayoutBounds exists and returns bounds, they fill the optical rect as
                // left, top, right, bottom.
                final java.lang.reflect.Method method = bitmap.getClass().getMethod("getLayoutBounds");
                int[] bounds = (int[]) method.invoke(bitmap);
                if (bounds != null) {
                    opticalRect.set(bounds[0], bounds[1], bounds[2], bounds[3]);
                }
            } catch (NoSuchMethodException e) {
                // Layout bounds are not available; keep the empty optical rect
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                final NinePatchDrawable ninePatchDrawable;
                // getConstructor finds only public constructors; if the six-argument form is
                // absent or creating it throws, control falls through to the five-argument
                // constructor.
                final Constructor<NinePatchDrawable> constructor = NinePatchDrawable.class.getConstructor(Resources.class,
                        Bitmap.class, byte[].class, Rect.class, Rect.class, String.class);
                ninePatchDrawable = constructor.newInstance(res, bitmap, chunk, padding, opticalRect, srcName);
                return ninePatchDrawable;
            } catch (NoSuchMethodException noSuch) {
                // Fall back to the public constructor below
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(res, bitmap, chunk, padding, srcName);
            return ninePatchDrawable;

        }
    }

}
