package kotlin.collections;

import java.util.Set;

/** Stand-in for Kotlin's SetsKt under the shrunk name kotlin.collections.c0_2; hands on to it. */
public final class c0_2 {
    /** plus(set, element). */
    public static <T> Set<T> B(Set<? extends T> set, T element) {
        return SetsKt.plus(set, element);
    }
}
