package h1;

import androidx.sqlite.db.SupportSQLiteProgram;

/** Stand-in for AndroidX SupportSQLiteQuery under the shrunk name h1.d_2. */
public interface d_2 {
    /** The SQL text. */
    String a();

    /** Binds the query's arguments to the compiled program. */
    void d(SupportSQLiteProgram program);
}
