package callback;

/**
 * Tap on an image of the image picker; answers whether the image may be added to the choice.
 */
public interface OnImageClickListener {
    boolean onImageClick(int position);
}
