// Replacement of the database library's generated-name class: one column of a table's layout.
package g0;

import java.util.Locale;
import java.util.Objects;

public final class a_2 {
    public final String name;
    public final String type;
    public final boolean notNull;
    /** 0 outside the primary key, else the column's position in it, from 1. */
    public final int primaryKeyPosition;
    public final String defaultValue;
    /** Where the description came from: 1 the code, 2 the file. Not compared. */
    public final int createdFrom;

    public a_2(String name, String type, boolean notNull, int primaryKeyPosition,
            String defaultValue, int createdFrom) {
        this.name = name;
        this.type = type == null ? "" : type.toUpperCase(Locale.US);
        this.notNull = notNull;
        this.primaryKeyPosition = primaryKeyPosition;
        this.defaultValue = defaultValue;
        this.createdFrom = createdFrom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a_2)) {
            return false;
        }
        a_2 column = (a_2) other;
        return name.equals(column.name) && type.equals(column.type) && notNull == column.notNull
                && primaryKeyPosition == column.primaryKeyPosition
                && Objects.equals(defaultValue, column.defaultValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, notNull, primaryKeyPosition, defaultValue);
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
