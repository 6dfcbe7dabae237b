package app.util;

/**
 * Names for new DIY themes: the prefix followed by the number, e.g. "My Theme " and 3 give
 * "My Theme 3".
 */
public final class ThemeNameGenerator {
    public static String withNumber(String prefix, int number) {
        return prefix + number;
    }
}
