// Replacement of the database library's generated-name class: runs a query with its arguments.
package o2;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import androidx.room.q_2;
import androidx.room.t_2;

public final class m_2 {
    private m_2() {
    }

    public static Cursor M(q_2 database, t_2 query) {
        return database.getOpenHelper().e().database.rawQueryWithFactory(
                (db, driver, editTable, program) -> {
                    query.bindTo(program);
                    return new SQLiteCursor(driver, editTable, program);
                }, query.sql, null, null);
    }
}
