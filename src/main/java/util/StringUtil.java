package util;

/**
 * String helpers: joining, and the number of characters (code points) of a label.
 */
public final class StringUtil {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static int codePointCount(String text) {
        return text.codePointCount(0, text.length());
    }
}
