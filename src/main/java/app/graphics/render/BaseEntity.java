/*
 * A 2D entity that keeps position, scale and a scale pivot in public fields and turns them into
 * cached affine matrices for drawing and hit mapping. getLocalToSceneMatrix and
 * getSceneToLocalMatrix each rebuild a local matrix only when its dirty flag is set, then combine
 * it with the parent's matrix, which is fetched again on every call, so the parent chain is walked
 * up to the root each time. Drawing goes from onDraw to drawTransformed, which applies the same
 * translate and pivot scale to the canvas and runs the pre, content and post hooks in that order.
 * Code that writes position, scale or pivot fields directly must also set both dirty flags, or the
 * cached matrices keep the old values.
 */
package app.graphics.render;

import android.opengl.Matrix;

import org.andengine.opengl.util.GLMatrixStack;
import org.andengine.util.IDisposable;

import math.AffineMatrix;
import app.state.AppState;
import app.graphics.canvas.GLCanvas;
import app.graphics.context.DrawContext;

public class BaseEntity implements EntityContract {

    /**
     * Shared scratch pair returned by transformPoint; it is static, so every entity writes the
     * same two slots.
     */
    public static final float[] tempCoordsA = new float[2];

    public static final float[] tempCoordsB = new float[2];

    /**
     * Called before the content is drawn, after the entity's transformation has been applied.
     */
    public void onPreDraw(final GLCanvas canvas,
                             final DrawContext drawContext) {

    }

    /**
     * Hook for the entity's own drawing, run between onPreDraw and onPostDraw while the entity's
     * translation and scale are on the canvas; empty here.
     */
    public void onDrawContent(final GLCanvas canvas,
                              final DrawContext drawContext) {

    }

    /**
     * Called after the content is drawn, before the entity's transformation is removed.
     */
    public void onPostDraw(final GLCanvas canvas,
                              final DrawContext drawContext) {

    }

    /**
     * In this class only onDraw reads it: when false, drawTransformed and all three hooks are
     * skipped, while onUpdate still runs.
     */
    public boolean visible = true;


    public float positionX;
    public float positionY;
    /**
     * Starts as four 1.0 components; reset sets it back from AppState.DEFAULT.
     */
    public AppState color = new AppState(1.0f, 1.0f, 1.0f,
            1.0f);
    public float rotation = 0.0f;
    public float rotationSpeed = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Pivot for the scale step in all three transform paths; with the default 0,0 the scale is
     * about the entity's own origin.
     */
    public float rotationCenterX = 0.0f;
    public float rotationCenterY = 0.0f;
    public float skewX = 0.0f;
    public float skewY = 0.0f;

    /**
     * Both flags start true so the first matrix request builds from the fields; after that each
     * stays false until something sets it again, as reset does.
     */
    public boolean inverseMatrixDirty = true;
    public boolean localMatrixDirty = true;

    /**
     * Cache of this entity's own position and scale, created on the first getLocalToSceneMatrix
     * call and rebuilt only while localMatrixDirty is set.
     */
    public AffineMatrix localMatrix;
    /**
     * The object getLocalToSceneMatrix returns; each call rewrites it in place, so a caller
     * holding it sees later values.
     */
    public AffineMatrix localToSceneMatrix;

    /**
     * Cache of the reverse of the local position and scale, rebuilt only while inverseMatrixDirty
     * is set.
     */
    public AffineMatrix inverseLocalMatrix;
    /**
     * The object getSceneToLocalMatrix returns, rewritten in place on every call.
     */
    public AffineMatrix sceneToLocalMatrix;


    /**
     * Null for a root entity, whose scene matrices then equal its local ones; otherwise both
     * matrix getters recurse into it.
     */
    public EntityContract parent;
    public boolean disposed;

    /**
     * Only position is set here; scale 1, pivot 0,0 and visibility come from the field
     * initialisers, and the matrices are made lazily.
     */
    public BaseEntity(final float pX, final float pY) {
        this.positionX = pX;
        this.positionY = pY;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // The check keeps the collector path from calling dispose a second time, which would
        // throw.
        if (!this.disposed) {
            this.dispose();
        }
    }

    public void dispose() {
        // A second dispose throws AlreadyDisposedException and leaves disposed true.
        if (this.disposed) {
            throw new IDisposable.AlreadyDisposedException();
        }

        this.disposed = true;
    }

    @Override
    public final void onDraw(GLCanvas canvas, DrawContext drawContext) {
        if (this.visible) {
            this.drawTransformed(canvas, drawContext);
        }
    }

    @Override
    public final void onUpdate(final float secondsElapsed) {
        // Final, so subclasses hook into updates through updateSelf.
        this.updateSelf(secondsElapsed);
    }

    public void updateSelf(final float pSecondsElapsed) {

    }

    @Override
    public AffineMatrix getLocalToSceneMatrix() {
        // Matrices are allocated only for entities that are asked for one.
        if(this.localToSceneMatrix == null) {
            this.localToSceneMatrix = new AffineMatrix();
        }

        final AffineMatrix localToSceneMatrix = this.localToSceneMatrix;
        if(this.localMatrix == null) {
            this.localMatrix = new AffineMatrix();
        }
        final AffineMatrix localMatrix = this.localMatrix;

        {
            if(this.localMatrixDirty) {
                /* Reset to the identity matrix. */
                localMatrix.a = 1.0f;
                localMatrix.d = 1.0f;
                localMatrix.b = 0.0f;
                localMatrix.c = 0.0f;
                localMatrix.e = 0.0f;
                localMatrix.f = 0.0f;

                final float scaleX = this.scaleX;
                final float scaleY = this.scaleY;
                // The scale step is skipped when both scales are 1. A scale of 0 leaves the matrix
                // singular.
                if(scaleX != 1 || scaleY != 1) {
                    final float rotationCenterX = this.rotationCenterX;
                    final float rotationCenterY = this.rotationCenterY;

                    localMatrix.translate (-rotationCenterX, -rotationCenterY);
                    localMatrix.scale ( scaleX, scaleY);  // scale
                    localMatrix.translate ( rotationCenterX,  rotationCenterY);
                }

                localMatrix.translate (this.positionX, this.positionY); // translation

                this.localMatrixDirty = false;
            }
        }

        // The parent combine below writes only into localToSceneMatrix, so localMatrix stays as
        // the cache for later calls.
        localToSceneMatrix.setTo(localMatrix);

        if(this.parent != null) {
            /* Combine with the parent's matrix. */
            final AffineMatrix parentLocalToSceneMatrix = this.parent.getLocalToSceneMatrix();

            final float parentA = parentLocalToSceneMatrix.a;
            final float parentB = parentLocalToSceneMatrix.b;
            final float parentC = parentLocalToSceneMatrix.c;
            final float parentD = parentLocalToSceneMatrix.d;
            final float parentE = parentLocalToSceneMatrix.e;
            final float parentF = parentLocalToSceneMatrix.f;

            final float localA = localToSceneMatrix.a;
            final float localB = localToSceneMatrix.b;
            final float localC = localToSceneMatrix.c;
            final float localD = localToSceneMatrix.d;
            final float localE = localToSceneMatrix.e;
            final float localF = localToSceneMatrix.f;

            // Example: parent a = d = 2 with e = f = 0, and local identity with e = 3, give a = d
            // = 2 and e = 6. The parent's scale reaches the local offset.
            localToSceneMatrix.a = localB * parentC + localA * parentA;
            localToSceneMatrix.b = localB * parentD + localA * parentB;
            localToSceneMatrix.c = localD * parentC + localC * parentA;
            localToSceneMatrix.d = localD * parentD + localC * parentB;
            // The translation is the local offset passed through the parent's linear part plus the
            // parent's own offset.
            localToSceneMatrix.e =                    (parentC * localF + parentA * localE + parentE);
            localToSceneMatrix.f =                    (parentD * localF + parentB * localE + parentF);
        }

        return localToSceneMatrix;
    }

    public float[] transformPoint(final float pX, final float pY) {
        // The result is the static scratch array, overwritten by the next transformPoint call on
        // any entity, so copy both values out before calling again.
        final float[] pVertexData = tempCoordsA;
        pVertexData[0] = pX;
        pVertexData[1] = pY;

        // The point goes through the whole parent chain to scene space, not only through this
        // entity's local matrix.
        this.getLocalToSceneMatrix().transform(pVertexData);

        return pVertexData;
    }

    @Override
    public AffineMatrix getSceneToLocalMatrix() {
        if(this.sceneToLocalMatrix == null) {
            this.sceneToLocalMatrix = new AffineMatrix();
        }

        final AffineMatrix sceneToLocalMatrix = this.sceneToLocalMatrix;
        if(this.inverseLocalMatrix == null) {
            this.inverseLocalMatrix = new AffineMatrix();
        }
        final AffineMatrix inverseLocalMatrix = this.inverseLocalMatrix;

        {
            // Tracked apart from localMatrixDirty, so building one matrix never clears the other's
            // flag.
            if (this.inverseMatrixDirty) {
                /* Reset to the identity matrix. */
                inverseLocalMatrix.a = 1.0f;
                inverseLocalMatrix.d = 1.0f;
                inverseLocalMatrix.b = 0.0f;
                inverseLocalMatrix.c = 0.0f;
                inverseLocalMatrix.e = 0.0f;
                inverseLocalMatrix.f = 0.0f;

                // Here the position step comes before the scale, the reverse of the local matrix
                // build.
                inverseLocalMatrix.translate (-this.positionX, -this.positionY);

                final float scaleX = this.scaleX;
                final float scaleY = this.scaleY;
                // Same skip test as the local build; a scale of 0 makes 1 / scale infinite in
                // float arithmetic rather than throwing.
                if(scaleX != 1 || scaleY != 1) {
                    final float rotationCenterX = this.rotationCenterX;
                    final float rotationCenterY = this.rotationCenterY;

                    inverseLocalMatrix.translate (-rotationCenterX, -rotationCenterY);
                    // Example: scaleX 2 gives a factor of 0.5, so with pivot 0 a shifted scene x
                    // of 10 maps to a local x of 5.
                    inverseLocalMatrix.scale ( 1 / scaleX, 1 / scaleY);  // scale
                    inverseLocalMatrix.translate (  rotationCenterX,  rotationCenterY);
                }

                this.inverseMatrixDirty = false;
            }
        }

        sceneToLocalMatrix.setTo(inverseLocalMatrix);

        if(this.parent != null) {
            /* Combine with the parent's matrix. */
            final AffineMatrix parentSceneToLocalMatrix = this.parent.getSceneToLocalMatrix();

            final float parentA = parentSceneToLocalMatrix.a;
            final float parentB = parentSceneToLocalMatrix.b;
            final float parentC = parentSceneToLocalMatrix.c;
            final float parentD = parentSceneToLocalMatrix.d;
            final float parentE = parentSceneToLocalMatrix.e;
            final float parentF = parentSceneToLocalMatrix.f;

            final float localA = sceneToLocalMatrix.a;
            final float localB = sceneToLocalMatrix.b;
            final float localC = sceneToLocalMatrix.c;
            final float localD = sceneToLocalMatrix.d;
            final float localE = sceneToLocalMatrix.e;
            final float localF = sceneToLocalMatrix.f;

            // The factors multiply in the opposite order to getLocalToSceneMatrix: the parent's
            // inverse applies first. Example: parent a = d = 2 with e = f = 0, and local e = 3,
            // give a = d = 2 and e = 3.
            sceneToLocalMatrix.a = parentB * localC + parentA * localA;
            sceneToLocalMatrix.b = parentB * localD + parentA * localB;
            sceneToLocalMatrix.c = parentD * localC + parentC * localA;
            sceneToLocalMatrix.d = parentD * localD + parentC * localB;
            // Here the parent's offset goes through the local linear part and the local offset is
            // then added.
            sceneToLocalMatrix.e =                    (localA * parentE + localC * parentF + localE);
            sceneToLocalMatrix.f =                    (localB * parentE + localD * parentF + localF);
        }

        return sceneToLocalMatrix;
    }

    /**
     * Applies the entity's transformation and draws it.
     *
     * @param canvas
     * @param drawContext
     */
    public void drawTransformed(final GLCanvas canvas, final DrawContext drawContext) {

        canvas.matrixStack.b();

        final float x = this.positionX;
        final float y = this.positionY;

        canvas.translate(x, y, 0);

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        // The same exact test against 1 as the matrix builds, so an unscaled entity gets only the
        // position translate.
        if(scaleX != 1.0f || scaleY != 1.0f) {
            final float rotationCenterX = this.rotationCenterX;
            final float rotationCenterY = this.rotationCenterY;

            canvas.translate(	rotationCenterX,
                    rotationCenterY,
                    0);
            final GLMatrixStack matrixStack = canvas.matrixStack;
            // Android's Matrix.scaleM scales the 4x4 matrix in the given array at the given offset
            // in place; a z factor of 1 leaves depth unchanged.
            Matrix.scaleM(matrixStack.a, matrixStack.b, scaleX, scaleY, 1);

            canvas.translate(	-rotationCenterX,
                    -rotationCenterY,
                    0);
        }

        // The hooks always run in the order pre, content, post, all under this entity's translate
        // and scale.
        onPreDraw(canvas, drawContext);

        onDrawContent(canvas, drawContext);

        onPostDraw(canvas, drawContext);

        // Called after all three hooks; if a hook throws, this line is not reached.
        canvas.restore();
    }


    /**
     * Restores visibility, scale and color only; position and rotation center keep their values,
     * and the matrices are recomputed for the new scale.
     */
    @Override
    public void reset() {
        // Rotation, rotationSpeed, skew and parent are left as they are too.
        visible = true;
        scaleX = 1.0f;
        scaleY = 1.0f;
        localMatrixDirty = true;
        inverseMatrixDirty = true;
        color.set(AppState.DEFAULT);
    }

    @Override
    public String toString() {
        // For an anonymous subclass getSimpleName is empty, so this returns an empty string.
        return "" + getClass().getSimpleName();
    }
}
