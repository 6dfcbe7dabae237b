package app.graphics.texture;

import javax.microedition.khronos.opengles.GL10;

import app.geometry.RectVertexHelper;
import app.graphics.buffer.BufferHolder;
import app.graphics.input.TouchEvent;
import app.graphics.render.BaseEntity;
import app.graphics.vertex.VertexBuffer;

import kotlin.reflect.jvm.internal.impl.types.ShapeCollision;

/**
 * Base implementation of {@link Shape} built on {@link BaseEntity}.
 *
 * <p>This class includes:
 * <ul>
 *     <li>Geometry storage via {@link #vertexBuffer} and dimensions {@link #width}, {@link #height}</li>
 *     <li>Blending factors for GL rendering (defaulting to SRC_ALPHA, ONE_MINUS_SRC_ALPHA)</li>
 *     <li>Hit testing with {@link #containsPoint(float, float)}</li>
 *     <li>Resource release via {@link #dispose()}</li>
 * </ul>
 *
 * <p>All pivot values are initially set to half the width and half the height.
 */
public abstract class BaseShape extends BaseEntity implements Shape {

    /**
     * Each shape needs a vertex buffer, because dispose() releases the one on the BufferHolder it
     * is cast to.
     */
    public VertexBuffer vertexBuffer;
    public float width;
    public float height;
    public boolean dirty = false;

    public int blendSourceFactor = GL10.GL_SRC_ALPHA;
    public int blendDestinationFactor = GL10.GL_ONE_MINUS_SRC_ALPHA;

    public BaseShape(float x, float y, float width, float height, VertexBuffer vertexBuffer) {
        super(x, y);
        this.vertexBuffer = vertexBuffer;
        this.width = width;
        this.height = height;
        this.rotation = width * 0.5f;
        this.rotationSpeed = height * 0.5f;
        // The rotation centre starts at the middle of the shape. A 64x32 shape pivots at (32, 16).
        this.rotationCenterX = width * 0.5f;
        this.rotationCenterY = height * 0.5f;
        this.skewX = width * 0.5f;
        this.skewY = height * 0.5f;
    }

    /** Handles touch events and returns whether the event was consumed. */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // The base shape always reports a touch as not consumed. Subclasses override this to
        // handle touches.
        return false;
    }

    /** Determines if the given point lies within the object's four corner vertices. */
    @Override
    public boolean containsPoint(float px, float py) {
        // The corner array is a shared static scratch buffer that every call overwrites. Its
        // contents are only valid until the next call.
        float[] buf = RectVertexHelper.cornerBufferA;
        RectVertexHelper.fillRectVertices(this, buf);
        return ShapeCollision.isPointInPolygon(buf, 4, px, py);
    }

    /**
     * Releases the base entity resources and disposes the vertex buffer object when its flags allow it.
     */
    @Override
    public void dispose() {
        super.dispose();

        // The buffer object is held by the subclass type this shape is cast to.
        org.andengine.opengl.vbo.a_2 vertexBufferObject = ((BufferHolder) this).vertexBufferObject;
        // The cast requires every concrete subclass to implement BufferHolder, or it throws
        // ClassCastException. A null buffer object is skipped.
        if (vertexBufferObject != null && vertexBufferObject.a && !vertexBufferObject.f) {
            vertexBufferObject.e();
        }
    }

    /**
     * Resets the entity and reinitializes blending factors and pivot values.
     * Also re-invokes {@link BaseEntity#reset()}.
     */
    @Override
    public void reset() {
        super.reset();
        // These are the standard alpha-blend factors: the source is weighted by its alpha and the
        // destination by one minus that alpha.
        blendSourceFactor = GL10.GL_SRC_ALPHA;
        blendDestinationFactor = GL10.GL_ONE_MINUS_SRC_ALPHA;

        // The values come from the current width and height, not the constructor's. If width
        // became 100 after construction, the centre X resets to 50.
        float halfWidth = width * 0.5f;
        float halfHeight = height * 0.5f;
        rotation = halfWidth;
        rotationSpeed = halfHeight;
        skewX = halfWidth;
        skewY = halfHeight;
        rotationCenterX = halfWidth;
        rotationCenterY = halfHeight;
    }
}
