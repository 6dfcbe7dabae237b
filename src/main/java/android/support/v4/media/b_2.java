package android.support.v4.media;

/**
 * The app's string-building helper, which the shrinker merged under this name: a builder that
 * starts with the given text.
 */
public final class b_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
