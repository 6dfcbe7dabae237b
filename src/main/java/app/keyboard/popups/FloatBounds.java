package app.keyboard.popups;

/**
 * Four float edge values of a rectangle.
 */
public class FloatBounds {

	/**
	 * All edges are final, so changing any of them needs a new instance.
	 */
	public final float left;
	public final float top;
	public final float right;
	public final float bottom;

	public FloatBounds(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
