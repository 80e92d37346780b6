/*
 * Updates one snapshots row from a SnapshotEntity. createQuery supplies an UPDATE that rewrites
 * all seventeen columns, and bind fills its eighteen placeholders, the last of which is the WHERE
 * id. Room compiles the statement from createQuery and calls bind for each entity passed to
 * handle.
 */
package com.cyritix.web.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

class SnapshotUpdateAdapter extends EntityDeletionOrUpdateAdapter<SnapshotEntity> {

    /**
     * Reference to the owning DAO, set by the constructor.
     */
    final SnapshotDao_Impl dao;

    public SnapshotUpdateAdapter(final SnapshotDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
        // Throws NullPointerException, naming the database parameter, when database is null.
        Intrinsics.checkNotNullParameter(database, "database");
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its change; the
        // resulting exception reaches the DAO's update, whose transaction then rolls back. SET id
        // = ? receives the same id that is bound to the WHERE clause, so the row's key never
        // changes.
        return "UPDATE OR ABORT `snapshots` SET `id` = ?,`instagramUsername` = ?,`instagramUserId` = ?,`followerCount` = ?,`followingCount` = ?,`nonMutualCount` = ?,`status` = ?,`errorMessage` = ?,`startedAt` = ?,`completedAt` = ?,`note` = ?,`followersCountMatched` = ?,`profileFollowerCount` = ?,`relationshipUncheckedCount` = ?,`followingCountMatched` = ?,`profileFollowingCount` = ?,`usesDirectListComparison` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SnapshotEntity snapshotEntity) {
        // Placeholders 1 to 17 follow the SET list in order, the same order as the insert binding
        // in SnapshotDao_Impl, and the three lists must stay aligned.
        statement.bindLong(1, snapshotEntity.id);
        String instagramUsername = snapshotEntity.instagramUsername;
        if (instagramUsername == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, instagramUsername);
        }
        String instagramUserId = snapshotEntity.instagramUserId;
        if (instagramUserId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, instagramUserId);
        }
        statement.bindLong(4, snapshotEntity.followerCount);
        statement.bindLong(5, snapshotEntity.followingCount);
        statement.bindLong(6, snapshotEntity.nonMutualCount);
        String status = snapshotEntity.status;
        if (status == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, status);
        }
        String errorMessage = snapshotEntity.errorMessage;
        if (errorMessage == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, errorMessage);
        }
        // startedAt is a primitive long, so it is always written and never stored as NULL.
        statement.bindLong(9, snapshotEntity.startedAt);
        Long completedAt = snapshotEntity.completedAt;
        if (completedAt == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, completedAt.longValue());
        }
        String note = snapshotEntity.note;
        if (note == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, note);
        }
        // true and false are stored as 1 and 0, which the DAO's readers map back through != 0.
        statement.bindLong(12, snapshotEntity.followersCountMatched ? 1L : 0L);
        Integer profileFollowerCount = snapshotEntity.profileFollowerCount;
        if (profileFollowerCount == null) {
            statement.bindNull(13);
        } else {
            // intValue() is widened to long by bindLong; a null Integer is stored as NULL instead
            // of 0.
            statement.bindLong(13, profileFollowerCount.intValue());
        }
        statement.bindLong(14, snapshotEntity.relationshipUncheckedCount);
        statement.bindLong(15, snapshotEntity.followingCountMatched ? 1L : 0L);
        Integer profileFollowingCount = snapshotEntity.profileFollowingCount;
        if (profileFollowingCount == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, profileFollowingCount.intValue());
        }
        statement.bindLong(17, snapshotEntity.usesDirectListComparison ? 1L : 0L);
        // WHERE clause: the row to update
        statement.bindLong(18, snapshotEntity.id);
    }
}
