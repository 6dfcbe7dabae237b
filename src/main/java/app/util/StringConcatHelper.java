package app.util;

/**
 * The app's string-joining helper under its shrunk name: the two parts one after the other.
 */
public final class t_2 {
    public static String a(String first, String second) {
        return first + second;
    }
}
