// Replacement of the database library's generated-name class: a handle on an open database.
package i0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class a_2 {
    public final SQLiteDatabase database;

    public a_2(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs a statement that returns no rows. */
    public void i(String sql) {
        database.execSQL(sql);
    }

    public Cursor E(String sql) {
        return database.rawQuery(sql, null);
    }

    /** Whether a transaction is open. */
    public boolean r() {
        return database.inTransaction();
    }
}
