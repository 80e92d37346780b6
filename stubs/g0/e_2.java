// Replacement of the database library's generated-name class: a table's layout, as the code
// expects it or as a database file holds it.
package g0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class e_2 {
    public final String name;
    public final Map<String, a_2> columns;
    /** Foreign keys, each as its description. */
    public final Set<Object> foreignKeys;
    public final Set<d_2> indices;

    public e_2(String name, Map columns, Set foreignKeys, Set indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the layout of a table from the file; a missing table has no columns. */
    public static e_2 a(i0.a_2 db, String table) {
        SQLiteDatabase database = db.database;
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM pragma_table_info(?)", new String[]{table})) {
            while (cursor.moveToNext()) {
                String column = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(column, new a_2(column,
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")), 2));
            }
        }
        Set<Object> foreignKeys = new HashSet<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM pragma_foreign_key_list(?)", new String[]{table})) {
            while (cursor.moveToNext()) {
                foreignKeys.add("ForeignKey{from='" + cursor.getString(cursor.getColumnIndexOrThrow("from"))
                        + "', table='" + cursor.getString(cursor.getColumnIndexOrThrow("table"))
                        + "', to='" + cursor.getString(cursor.getColumnIndexOrThrow("to"))
                        + "', onDelete='" + cursor.getString(cursor.getColumnIndexOrThrow("on_delete"))
                        + "', onUpdate='" + cursor.getString(cursor.getColumnIndexOrThrow("on_update")) + "'}");
            }
        }
        Set<d_2> indices = new HashSet<>();
        // Only indices made by CREATE INDEX; those SQLite makes for keys and constraints are left out.
        try (Cursor cursor = database.rawQuery(
                "SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = 'c'", new String[]{table})) {
            while (cursor.moveToNext()) {
                String index = cursor.getString(0);
                List<String> indexColumns = new ArrayList<>();
                List<String> orders = new ArrayList<>();
                try (Cursor info = database.rawQuery(
                        "SELECT name, \"desc\" FROM pragma_index_xinfo(?) WHERE key = 1 ORDER BY seqno",
                        new String[]{index})) {
                    while (info.moveToNext()) {
                        indexColumns.add(info.getString(0));
                        orders.add(info.getInt(1) != 0 ? "DESC" : "ASC");
                    }
                }
                indices.add(new d_2(index, cursor.getInt(1) != 0, indexColumns, orders));
            }
        }
        return new e_2(table, columns, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof e_2)) {
            return false;
        }
        e_2 table = (e_2) other;
        return name.equals(table.name) && columns.equals(table.columns)
                && foreignKeys.equals(table.foreignKeys) && indices.equals(table.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys, indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }
}
