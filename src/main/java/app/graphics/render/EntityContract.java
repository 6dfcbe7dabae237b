/*
 * Entity type that combines Updatable and Drawable2 with the two scene matrix getters that child
 * entities call on their parent.
 */
package app.graphics.render;

import math.AffineMatrix;
import drawing.Drawable2;
import drawing.Updatable;

public interface EntityContract extends Updatable, Drawable2 {

	AffineMatrix getLocalToSceneMatrix();
	AffineMatrix getSceneToLocalMatrix();
}
