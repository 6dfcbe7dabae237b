/*
 * Joins five strings in order into one; null arguments appear as "null".
 */
package app.util;

public final class StringConcatKt {
    public static String concatStrings(String a, String b, String c, String d, String e) { return a + b + c + d + e; }
}
