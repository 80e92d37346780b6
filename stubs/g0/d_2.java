// Replacement of the database library's generated-name class: one index of a table's layout.
package g0;

import java.util.List;
import java.util.Objects;

public final class d_2 {
    public final String name;
    public final boolean unique;
    public final List<String> columns;
    /** "ASC" or "DESC" per column. */
    public final List<String> orders;

    public d_2(String name, boolean unique, List<String> columns, List<String> orders) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof d_2)) {
            return false;
        }
        d_2 index = (d_2) other;
        return name.equals(index.name) && unique == index.unique && columns.equals(index.columns)
                && orders.equals(index.orders);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, unique, columns, orders);
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + "}";
    }
}
