/*
 * Joins a string with an object's string form; null on either side appears as "null".
 */
package app.util;

public final class ObjectConcatKt {
    public static String concatObject(String string, Object object) { return string + object; }
}
