package kotlin.reflect.jvm.internal.impl.load.java;

import kotlin.ranges.RangesKt;

/**
 * The range helpers of the Kotlin standard library that the shrunk build merged under this name:
 * a value kept within [min, max].
 */
public final class p_2 {
    /** coerceIn for a float. */
    public static float c(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** coerceIn for an int. */
    public static int g(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
