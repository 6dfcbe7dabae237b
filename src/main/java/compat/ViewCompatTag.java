package compat;

/**
 * Extra state kept for a view by ViewCompat.
 */
public class ViewCompatTag {
}
