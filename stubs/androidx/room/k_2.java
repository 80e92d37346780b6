// Replacement of the database library's generated-name class: the invalidation tracker. Nothing
// observes the tables here, so it only records which tables it would watch.
package androidx.room;

import java.util.Map;

public final class k_2 {
    public final q_2 database;
    public final String[] tableNames;

    public k_2(q_2 database, Map shadowTables, Map viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }
}
