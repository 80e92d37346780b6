/*
 * Declares the operations on snapshot rows that SnapshotDao_Impl provides and
 * AppDatabase_Impl.snapshots() returns; lookups filter by a string user id or a numeric snapshot
 * id.
 */
package com.cyritix.web.db;

import java.util.List;

public interface SnapshotDao {
    long insert(SnapshotEntity snapshotEntity);

    void update(SnapshotEntity snapshotEntity);

    void delete(long id);

    void deleteAll();

    SnapshotEntity byId(long id);

    SnapshotEntity latestCompleted(String userId);

    List<SnapshotEntity> incomplete(String userId);

    List<Long> completedIds(String userId);

    SnapshotEntity previousCompleted(String userId, long excludeId);
}
