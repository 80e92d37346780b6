// Replacement of the database library's generated-name class: a query with its arguments.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

public final class t_2 {
    public final String sql;
    /** One slot per argument: a Long, a String, or null for SQL NULL. */
    private final Object[] arguments;

    private t_2(String sql, int argCount) {
        this.sql = sql;
        this.arguments = new Object[argCount];
    }

    public static t_2 I(String sql, int argCount) {
        return new t_2(sql, argCount);
    }

    public void v(int index, long value) {
        arguments[index - 1] = value;
    }

    public void n(int index) {
        arguments[index - 1] = null;
    }

    public void z(String value, int index) {
        arguments[index - 1] = value;
    }

    /** Binds the arguments to a compiled query, positions counted from 1. */
    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < arguments.length; i++) {
            Object value = arguments[i];
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Long) {
                program.bindLong(i + 1, (Long) value);
            } else {
                program.bindString(i + 1, (String) value);
            }
        }
    }

    /** Called when the query is done: its arguments are dropped. */
    public void J() {
        Arrays.fill(arguments, null);
    }
}
