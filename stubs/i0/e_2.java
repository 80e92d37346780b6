// Replacement of the database library's generated-name class: a compiled statement.
package i0;

import android.database.sqlite.SQLiteStatement;

public final class e_2 {
    public final SQLiteStatement statement;

    public e_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void v(int index, long value) {
        statement.bindLong(index, value);
    }

    public void n(int index) {
        statement.bindNull(index);
    }

    public void z(String value, int index) {
        statement.bindString(index, value);
    }

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    public int k() {
        return statement.executeUpdateDelete();
    }
}
