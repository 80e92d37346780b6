// Replacement of the database library's generated-name class: the invalidation tracker. Nothing
// observes the tables here, so it keeps nothing of them.
package androidx.room;

import java.util.Map;

public final class k_2 {

    public k_2(q_2 database, Map shadowTables, Map viewTables, String... tableNames) {
    }
}
