/*
 * Draws a stack of repeating texture layers with a parallax shift. After the parent's onDraw, each
 * of the first tileCount layers is offset by stepX and stepY times a per-layer factor, then tiled
 * across the draw area. Callers fill tiles and set tileCount and the steps. setReversed decides
 * which end of the list moves most.
 */
package app.wallpaper;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import app.graphics.canvas.GLCanvas;
import app.graphics.context.DrawContext;
import app.graphics.render.BaseEntity;
import app.graphics.texture.BaseShape;
import app.graphics.texture.Shape;
import app.layers.ClearColorRenderer;

@SuppressLint("WrongCall")
public class ParallaxTileView extends ClearColorRenderer {
    public final ArrayList<TileItem> tiles = new ArrayList<>();
    public boolean reversed = false;
    public int tileCount;
    public float stepX, stepY;

    public ParallaxTileView(float x, float y, float z) {
        super(x, y, z);
    }

    public void setReversed(int reversed) {
        // An argument of 0 turns reversed on, and any other value turns it off.
        this.reversed = reversed == 0 ? true : false;
    }

    @Override
    public void onDraw(GLCanvas canvas, DrawContext drawState) {
        super.onDraw(canvas, drawState);

        float stepX = this.stepX;
        float stepY = this.stepY;
        ArrayList<TileItem> tiles = this.tiles;
        // tileCount must not exceed tiles.size().
        for (int i = 0; i< tileCount; i++) {
            TileItem tile;
            float x, y;

            if (reversed) {
                tile = tiles.get(i);
                // When reversed, layer i moves i + 1 steps. With tileCount 3 and stepX 2, x is 6,
                // 12, 18, while the unreversed order gives 18, 12, 6.
                x = (i + 1) * 3 * stepX;
                y = (i + 1) * 1.5f * stepY;
            } else {
                tile = tiles.get(i);
                // Layer i shifts by tileCount - i steps, so the first layer moves most.
                x = (tileCount - i)* 3 * stepX;
                y = (tileCount - i)* 1.5f * stepY;
            }

            tile.drawTile(canvas, x, y, drawState);
        }
    }

    public static class TileItem {
        public final float tileWidth;
        public final float tileHeight;
        public final Shape texture;

        public void drawTile(GLCanvas canvas, float x, float y, DrawContext drawContext) {

            final boolean global = false;
            canvas.matrixStack.push();
            final float dstWidth = drawContext.maxX - drawContext.minX;
            final float dstHeight = drawContext.maxY - drawContext.minY;


            // Scaled size of one texture copy, which is the repeat period in each direction.
            final float sx = ((BaseShape) texture).width * ((BaseShape) texture).scaleX;
            final float sy = ((BaseShape) texture).height * ((BaseShape) texture).scaleY;

            float dx = x * tileWidth;
            // The offset is cut to one period and then pulled to zero or below, so the first copy
            // covers the left edge. For example, 18 × 10 = 180 with sx 100 gives 80, then -20.
            dx %= sx;
            while (dx > 0) {
                dx -= sx;
            }

            float dy = y * tileHeight;
            dy %= sy;
            while (dy > 0) {
                dy -= sy;
            }

            if (!global) {
                canvas.translate(dx,dy, 0);

                do {
                    float offsetY = dy;
                    ((BaseEntity) texture).onDraw(canvas, drawContext);
                    // Each column draws copies downward until offsetY reaches dstHeight. It then
                    // moves back to row dy and one period right, and columns repeat until dx
                    // reaches dstWidth.
                    do {
                        canvas.translate(0, sy, 0);
                        offsetY += sy;
                        ((BaseEntity) texture).onDraw(canvas, drawContext);
                    } while (offsetY < dstHeight);

                    canvas.translate(0,-offsetY + dy, 0);
                    canvas.translate(sx, 0, 0);
                    dx += sx;

                } while (dx < dstWidth);
            }

            canvas.popMatrix();
        }

        public TileItem(float width, float height, Shape texture) {
            this.tileWidth = width;
            this.tileHeight = height;
            this.texture = texture;
        }
    }

}
