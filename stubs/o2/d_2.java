// Replacement of the database library's generated-name class: looks up a cursor's column.
package o2;

import android.database.Cursor;

public final class d_2 {
    private d_2() {
    }

    /** The column's index; fails when the cursor has no such column. */
    public static int f(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
