package text;

/**
 * Starts a string builder from two parts.
 */
public class StringBuilderUtils {
    public static StringBuilder concat(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
