package app.graphics.render;

import ei.AffineMatrix;
import zg.Drawable2;
import zg.Updatable;

/**
 * Updatable, drawable entity with matrices between its local space and scene space.
 */
public interface EntityContract extends Updatable, Drawable2 {

	AffineMatrix getLocalToSceneMatrix();
	AffineMatrix getSceneToLocalMatrix();
}
