package kotlin.text;

/** Stand-in for Kotlin's StringsKt under the shrunk name kotlin.text.k_2; hands on to it. */
public final class k_2 {
    /**
     * replace$default(text, old, new, ignoreCase, mask): replaces every occurrence of a character;
     * bit 4 of the mask means ignoreCase takes its default, false.
     */
    public static String v(String text, char oldChar, char newChar, boolean ignoreCase, int defaultsMask) {
        return StringsKt.replace(text, oldChar, newChar, (defaultsMask & 4) == 0 && ignoreCase);
    }
}
