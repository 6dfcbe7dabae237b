package callback;

/**
 * Told by the image list when the chosen images change.
 */
public interface OnSelectionChangedListener {
}
