package h1;

import java.io.Closeable;

/** Stand-in for AndroidX SupportSQLiteDatabase under the shrunk name h1.a_2 (only what the app's wrapper uses). */
public interface a_2 extends Closeable {
}
