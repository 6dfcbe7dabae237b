package com.google.common.reflect;

/**
 * The app's string-joining helper, left in this package by the shrunk build: appends first and
 * then second to the builder and returns the text.
 */
public final class StringJoinHelper {
    public static String appendBoth(Object first, StringBuilder builder, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
