/*
 * Builds a StringBuilder holding five values appended in order, alternating strings and ints.
 */
package app.util;

public final class IntBuilderKt {
    public static StringBuilder concatMixed(String first, int second, String third, int fourth, String fifth) { return (new StringBuilder()).append(first).append(second).append(third).append(fourth).append(fifth); }
}
