package com.google.common.reflect;

/**
 * The app's string-joining helper, which the shrinker merged under this name: appends first and
 * then second to the builder and returns the text.
 */
public final class h_2 {
    public static String a(Object first, StringBuilder builder, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
