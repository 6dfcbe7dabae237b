package v4;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for Kotlin's Intrinsics under the shrunk name v4.f_2; hands on to it. */
public final class f_2 {
    /** checkNotNullParameter. */
    public static void g(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
