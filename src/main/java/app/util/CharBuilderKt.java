/*
 * Starts a new StringBuilder that already holds the given single character.
 */
package app.util;

public final class CharBuilderKt {
    public static StringBuilder createBuilder(char first) { return (new StringBuilder()).append(first); }
}
