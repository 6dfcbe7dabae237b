package app.util;

/**
 * Joins a server base address, a folder and a file name into one URL. The parts are joined as
 * given, so the base is expected to end with "/" and the folder too.
 */
public final class UrlBuilder {
    public static String build(String base, String folder, String name) {
        return base + folder + name;
    }

    public static String buildUrl(String base, String folder, String name) {
        return build(base, folder, name);
    }

    public static String concat(String base, String folder, String name) {
        return build(base, folder, name);
    }

    public static String join(String base, String folder, String name) {
        return build(base, folder, name);
    }
}
