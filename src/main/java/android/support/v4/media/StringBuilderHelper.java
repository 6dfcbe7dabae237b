package android.support.v4.media;

/**
 * The app's string-building helper, left in this package by the shrunk build: a builder that
 * starts with the given text.
 */
public final class StringBuilderHelper {
    public static StringBuilder startingWith(String start) {
        return new StringBuilder(start);
    }
}
