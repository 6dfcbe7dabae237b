package b0;

/** Stand-in for AndroidX ContextCompat under the shrunk name the app reads (b0.a_2): its lock field only. */
public final class a_2 {
    /** The lock ContextCompat holds for its shared state. */
    public static final Object a = new Object();
}
