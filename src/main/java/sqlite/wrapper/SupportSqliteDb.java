/*
 * Adapts an Android SQLiteDatabase to the a_2 interface and forwards path and close calls to it.
 * Queries go through a cursor factory, so the query object is handed a wrapped SQLiteQuery before
 * the cursor is built.
 */
package sqlite.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.appcompat.widget.k_2;

import h1.a_2;
import h1.d_2;

import java.io.IOException;

public class SupportSqliteDb implements a_2 {
    /**
     * Passed as the selection arguments, so no values are bound through the raw query call itself.
     */
    public static final String[] EMPTY_ARGS = new String[0];


    public final SQLiteDatabase database;


    public SupportSqliteDb(SQLiteDatabase delegate) {
        this.database = delegate;
    }



    public String getPath() {
        return database.getPath();
    }


    @Override
    public void close() throws IOException {
        database.close();
    }


    public Cursor query(final d_2 query) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery sqliteQuery) {
                // Runs while the cursor is being created and passes the wrapped program to query.d
                // before the SQLiteCursor is returned.
                query.d(new SQLiteProgramWrapper(sqliteQuery));
                return new SQLiteCursor(masterQuery, editTable, sqliteQuery);
            }
        }, query.a(),
                EMPTY_ARGS, null);
    }


    public Cursor queryWithString(String query) {
        // Wraps the plain SQL string in k_2 and reuses the factory-based query path.
        return query(new k_2(query));
    }
}
