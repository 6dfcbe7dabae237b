package app.util;

/**
 * Size of the message that reports a failed shader: the source plus the log.
 */
public final class ShaderLogSizer {
    public static int computeLogLength(String source, int logLength) {
        return source.length() + logLength;
    }
}
