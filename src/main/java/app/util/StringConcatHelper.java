package app.util;

/**
 * The app's string-joining helper: the two parts one after the other.
 */
public final class StringConcatHelper {
    public static String concat(String first, String second) {
        return first + second;
    }
}
