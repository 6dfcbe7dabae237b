/*
 * Appends a directory's absolute path and then a separator to a builder, as the first part of a
 * file path built by the caller.
 */
package app.animation;

import java.io.File;

public final class FilePathUtil {
    public static void appendPath(File directory, StringBuilder pathBuilder, String separator) {
        pathBuilder.append(directory.getAbsolutePath());
        pathBuilder.append(separator);
    }
}
