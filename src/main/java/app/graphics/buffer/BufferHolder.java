package app.graphics.buffer;

import android.graphics.Rect;

import app.graphics.canvas.GLCanvas;
import app.graphics.context.DrawContext;
import app.graphics.texture.BaseShape;
import app.graphics.vertex.VertexBuffer;
import atlas.AtlasTexture;
import region.MessageFormatter;

/**
 * A sprite: a shape at (x, y) the size of its texture region, that draws that region of its
 * texture. Nothing is drawn until the texture has been loaded.
 */
public class BufferHolder extends BaseShape {
    public final MessageFormatter region;
    public org.andengine.opengl.vbo.a_2 vertexBufferObject = new org.andengine.opengl.vbo.a_2();
    private final Rect source = new Rect();

    public BufferHolder(float x, float y, MessageFormatter region, VertexBuffer vertexBuffer) {
        super(x, y, region.getWidth(), region.getHeight(), vertexBuffer);
        this.region = region;
    }

    @Override
    public void onDrawContent(GLCanvas canvas, DrawContext drawContext) {
        AtlasTexture texture = (AtlasTexture) region.getTexture();
        if (texture.bitmap == null) {
            return;
        }
        source.set(Math.round(region.getU() * texture.width), Math.round(region.getV() * texture.height),
                Math.round(region.getU2() * texture.width), Math.round(region.getV2() * texture.height));
        canvas.drawBitmap(texture.bitmap, source, width, height, texture.options.filter);
    }
}
