/*
 * Maps rows of the snapshots table to SnapshotEntity objects and back, and runs each read and
 * write on the calling thread against the RoomDatabase given to the constructor. Writes go through
 * four objects that the constructor builds once and then reuses: an insertion adapter, a
 * SnapshotUpdateAdapter, and two shared DELETE statements. Each write method opens a transaction,
 * runs one of these objects, and commits only if that call did not throw. Reads acquire a pooled
 * RoomSQLiteQuery, bind its arguments, walk the cursor and copy every column into a new entity,
 * then close the cursor and release the query in a finally block. Except for byId, the queries
 * filter by instagramUserId and by the status text 'completed', and the latest and previous
 * lookups order by startedAt, newest first.
 */
package com.cyritix.web.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SnapshotDao_Impl implements SnapshotDao {
    /**
     * Database that every method runs against; transactions in the write methods begin and end on
     * it.
     */
    private final RoomDatabase __db;
    /**
     * Compiles and binds the INSERT OR REPLACE statement once and serves every later insert call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSnapshotEntity;
    /**
     * Holds a SnapshotUpdateAdapter, which rewrites a whole row matched by the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSnapshotEntity;
    /**
     * Single-id delete, compiled once and shared across calls; each acquire must be matched by a
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    /**
     * Whole-table delete, shared the same way as the single-id statement above.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SnapshotDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Binds fields to placeholders 1 to 17 in the same order as the column list in
        // createQuery. Adding or moving a column means changing both together, and also the
        // matching bind in SnapshotUpdateAdapter.
        this.__insertionAdapterOfSnapshotEntity = new EntityInsertionAdapter<SnapshotEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SnapshotEntity snapshotEntity) {
                // The id must be placeholder 1 because nullif(?, 0) in the query wraps the first
                // placeholder.
                statement.bindLong(1, snapshotEntity.id);
                String instagramUsername = snapshotEntity.instagramUsername;
                // A null field is bound as SQL NULL explicitly; the same pattern repeats for every
                // nullable column below.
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
                // Primitive int counts are widened to long for bindLong and are never stored as
                // NULL.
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
                statement.bindLong(9, snapshotEntity.startedAt);
                Long completedAt = snapshotEntity.completedAt;
                if (completedAt == null) {
                    statement.bindNull(10);
                } else {
                    // Unboxed only after the null check, so a missing completion time is stored as
                    // NULL instead of throwing.
                    statement.bindLong(10, completedAt.longValue());
                }
                String note = snapshotEntity.note;
                if (note == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, note);
                }
                // Booleans are stored as 1 or 0, and the readers below turn any non-zero value
                // back into true.
                statement.bindLong(12, snapshotEntity.followersCountMatched ? 1L : 0L);
                Integer profileFollowerCount = snapshotEntity.profileFollowerCount;
                if (profileFollowerCount == null) {
                    statement.bindNull(13);
                } else {
                    // A null Integer is stored as NULL, which keeps an unknown count apart from a
                    // count of 0.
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
            }

            // An id of 0 is turned into NULL so SQLite assigns a new row id
            @Override
            public String createQuery() {
                // OR REPLACE removes any existing row whose key collides before inserting.
                // Inserting an entity whose non-zero id already exists therefore overwrites that
                // row instead of raising a conflict.
                return "INSERT OR REPLACE INTO `snapshots` (`id`,`instagramUsername`,`instagramUserId`,`followerCount`,`followingCount`,`nonMutualCount`,`status`,`errorMessage`,`startedAt`,`completedAt`,`note`,`followersCountMatched`,`profileFollowerCount`,`relationshipUncheckedCount`,`followingCountMatched`,`profileFollowingCount`,`usesDirectListComparison`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Receives this DAO and the same database as the insertion adapter.
        this.__updateAdapterOfSnapshotEntity = new SnapshotUpdateAdapter(this, __db);
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // An id with no matching row deletes nothing and raises no error.
                return "DELETE FROM snapshots WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this clears the rows of every user id at once.
                return "DELETE FROM snapshots";
            }
        };
    }

    /**
     * Empty because every column maps to a primitive, a boxed number or a String, so no type
     * converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public SnapshotEntity byId(long id) {
        // The second argument is the number of placeholders; LIMIT 1 means at most one row comes
        // back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snapshots WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        // Room check that throws if this blocking call runs while a suspending transaction is open
        // on this thread; every method here begins with it.
        this.__db.assertNotSuspendingTransaction();
        // false reads the cursor directly instead of copying it into memory first; null passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indices are resolved by column name once, so the mapping does not depend on the
            // column order SELECT * returns. A missing column throws IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int instagramUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUsername");
            int instagramUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUserId");
            int followerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followerCount");
            int followingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCount");
            int nonMutualCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nonMutualCount");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
            int completedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completedAt");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            int followersCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followersCountMatched");
            int profileFollowerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowerCount");
            int relationshipUncheckedCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relationshipUncheckedCount");
            int followingCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCountMatched");
            int profileFollowingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowingCount");
            int usesDirectListComparisonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usesDirectListComparison");
            // Stays null when no row has the given id, and callers then receive null.
            SnapshotEntity result = null;
            // moveToFirst returns false on an empty result, so an unknown id skips the mapping
            // entirely.
            if (cursor.moveToFirst()) {
                SnapshotEntity entity = new SnapshotEntity();
                entity.id = cursor.getLong(idIndex);
                // Each nullable column is checked with isNull before it is read, so a stored NULL
                // replaces the empty-string default that SnapshotEntity sets.
                if (cursor.isNull(instagramUsernameIndex)) {
                    entity.instagramUsername = null;
                } else {
                    entity.instagramUsername = cursor.getString(instagramUsernameIndex);
                }
                if (cursor.isNull(instagramUserIdIndex)) {
                    entity.instagramUserId = null;
                } else {
                    entity.instagramUserId = cursor.getString(instagramUserIdIndex);
                }
                // Non-null int columns are read directly with getInt.
                entity.followerCount = cursor.getInt(followerCountIndex);
                entity.followingCount = cursor.getInt(followingCountIndex);
                entity.nonMutualCount = cursor.getInt(nonMutualCountIndex);
                if (cursor.isNull(statusIndex)) {
                    entity.status = null;
                } else {
                    entity.status = cursor.getString(statusIndex);
                }
                if (cursor.isNull(errorMessageIndex)) {
                    entity.errorMessage = null;
                } else {
                    entity.errorMessage = cursor.getString(errorMessageIndex);
                }
                entity.startedAt = cursor.getLong(startedAtIndex);
                if (cursor.isNull(completedAtIndex)) {
                    entity.completedAt = null;
                } else {
                    // Boxed so that a NULL completion time stays null instead of becoming 0.
                    entity.completedAt = Long.valueOf(cursor.getLong(completedAtIndex));
                }
                if (cursor.isNull(noteIndex)) {
                    entity.note = null;
                } else {
                    entity.note = cursor.getString(noteIndex);
                }
                // Any non-zero stored value reads as true, matching the 1 or 0 that the insert and
                // update bindings write.
                entity.followersCountMatched = cursor.getInt(followersCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowerCountIndex)) {
                    entity.profileFollowerCount = null;
                } else {
                    entity.profileFollowerCount = Integer.valueOf(cursor.getInt(profileFollowerCountIndex));
                }
                entity.relationshipUncheckedCount = cursor.getInt(relationshipUncheckedCountIndex);
                entity.followingCountMatched = cursor.getInt(followingCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowingCountIndex)) {
                    entity.profileFollowingCount = null;
                } else {
                    entity.profileFollowingCount = Integer.valueOf(cursor.getInt(profileFollowingCountIndex));
                }
                entity.usesDirectListComparison = cursor.getInt(usesDirectListComparisonIndex) != 0;
                result = entity;
            }
            return result;
        } finally {
            // Runs on every path, including a throw from getColumnIndexOrThrow. After release, the
            // query object goes back to Room's pool and must not be used again.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the ids of the user's completed snapshots, newest startedAt first. The result is an
     * empty list, not null, when nothing matches.
     */
    @Override
    public List<Long> completedIds(String instagramUserId) {
        // Compares status with the literal 'completed', the same text as
        // SnapshotEntity.STATUS_COMPLETED. Rows with equal startedAt come back in no defined
        // order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM snapshots WHERE instagramUserId = ? AND status = 'completed' ORDER BY startedAt DESC", 1);
        // Binding NULL makes instagramUserId = ? false for every row, because NULL never compares
        // equal in SQL. A null argument therefore yields an empty result.
        if (instagramUserId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, instagramUserId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // getCount presizes the list to the number of matching rows.
            ArrayList<Long> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is the only selected column, id; a NULL there would be added as a null
                // element.
                if (cursor.isNull(0)) {
                    ids.add(null);
                } else {
                    ids.add(Long.valueOf(cursor.getLong(0)));
                }
            }
            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes one snapshot in its own transaction; an unknown id leaves the table unchanged.
     */
    @Override
    public void delete(long id) {
        // Checked before the statement is acquired, so a failed check leaves nothing to release.
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; it is paired with the release in the
        // outer finally.
        SupportSQLiteStatement statement = this.__preparedStmtOfDelete.acquire();
        statement.bindLong(1, id);
        try {
            // endTransaction rolls back unless setTransactionSuccessful was reached, so a throwing
            // delete leaves the table as it was.
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // The outer finally returns the statement to the shared slot even if beginTransaction
            // itself throws.
            this.__preparedStmtOfDelete.release(statement);
        }
    }

    /**
     * Removes every snapshot in one transaction, so either all rows go or, on a throw, none do.
     */
    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    /**
     * Returns every snapshot of the user whose status is anything other than 'completed'. The
     * order is undefined because the query has no ORDER BY.
     */
    @Override
    public List<SnapshotEntity> incomplete(String instagramUserId) {
        // != also excludes rows whose status is NULL, since a comparison with NULL is never true.
        // Rows with 'failed' and 'in_progress' are both returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snapshots WHERE instagramUserId = ? AND status != 'completed'", 1);
        if (instagramUserId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, instagramUserId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int instagramUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUsername");
            int instagramUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUserId");
            int followerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followerCount");
            int followingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCount");
            int nonMutualCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nonMutualCount");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
            int completedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completedAt");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            int followersCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followersCountMatched");
            int profileFollowerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowerCount");
            int relationshipUncheckedCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relationshipUncheckedCount");
            int followingCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCountMatched");
            int profileFollowingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowingCount");
            int usesDirectListComparisonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usesDirectListComparison");
            // Builds one entity per row using the same column mapping as byId.
            ArrayList<SnapshotEntity> entities = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext on an empty cursor is false at
            // once and the list stays empty.
            while (cursor.moveToNext()) {
                SnapshotEntity snapshotEntity = new SnapshotEntity();
                snapshotEntity.id = cursor.getLong(idIndex);
                if (cursor.isNull(instagramUsernameIndex)) {
                    snapshotEntity.instagramUsername = null;
                } else {
                    snapshotEntity.instagramUsername = cursor.getString(instagramUsernameIndex);
                }
                if (cursor.isNull(instagramUserIdIndex)) {
                    snapshotEntity.instagramUserId = null;
                } else {
                    snapshotEntity.instagramUserId = cursor.getString(instagramUserIdIndex);
                }
                snapshotEntity.followerCount = cursor.getInt(followerCountIndex);
                snapshotEntity.followingCount = cursor.getInt(followingCountIndex);
                snapshotEntity.nonMutualCount = cursor.getInt(nonMutualCountIndex);
                if (cursor.isNull(statusIndex)) {
                    snapshotEntity.status = null;
                } else {
                    snapshotEntity.status = cursor.getString(statusIndex);
                }
                if (cursor.isNull(errorMessageIndex)) {
                    snapshotEntity.errorMessage = null;
                } else {
                    snapshotEntity.errorMessage = cursor.getString(errorMessageIndex);
                }
                snapshotEntity.startedAt = cursor.getLong(startedAtIndex);
                if (cursor.isNull(completedAtIndex)) {
                    snapshotEntity.completedAt = null;
                } else {
                    snapshotEntity.completedAt = Long.valueOf(cursor.getLong(completedAtIndex));
                }
                if (cursor.isNull(noteIndex)) {
                    snapshotEntity.note = null;
                } else {
                    snapshotEntity.note = cursor.getString(noteIndex);
                }
                snapshotEntity.followersCountMatched = cursor.getInt(followersCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowerCountIndex)) {
                    snapshotEntity.profileFollowerCount = null;
                } else {
                    snapshotEntity.profileFollowerCount = Integer.valueOf(cursor.getInt(profileFollowerCountIndex));
                }
                snapshotEntity.relationshipUncheckedCount = cursor.getInt(relationshipUncheckedCountIndex);
                snapshotEntity.followingCountMatched = cursor.getInt(followingCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowingCountIndex)) {
                    snapshotEntity.profileFollowingCount = null;
                } else {
                    snapshotEntity.profileFollowingCount = Integer.valueOf(cursor.getInt(profileFollowingCountIndex));
                }
                snapshotEntity.usesDirectListComparison = cursor.getInt(usesDirectListComparisonIndex) != 0;
                entities.add(snapshotEntity);
            }
            return entities;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes the entity and returns the row id SQLite used: a fresh id when the entity's id is 0,
     * or the given id when it is non-zero. Nothing here writes the returned id back into the
     * entity, so callers that need it must keep the return value.
     */
    @Override
    public long insert(SnapshotEntity snapshotEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfSnapshotEntity.insertAndReturnId(snapshotEntity);
            // Reached only after the insert returns; a throw skips it and endTransaction rolls the
            // insert back.
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the user's newest completed snapshot by startedAt, or null when the user has none.
     */
    @Override
    public SnapshotEntity latestCompleted(String instagramUserId) {
        // Uses the same filter and order as completedIds plus LIMIT 1, so the result's id equals
        // the first element of completedIds for the same user.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snapshots WHERE instagramUserId = ? AND status = 'completed' ORDER BY startedAt DESC LIMIT 1", 1);
        if (instagramUserId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, instagramUserId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int instagramUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUsername");
            int instagramUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUserId");
            int followerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followerCount");
            int followingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCount");
            int nonMutualCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nonMutualCount");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
            int completedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completedAt");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            int followersCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followersCountMatched");
            int profileFollowerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowerCount");
            int relationshipUncheckedCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relationshipUncheckedCount");
            int followingCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCountMatched");
            int profileFollowingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowingCount");
            int usesDirectListComparisonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usesDirectListComparison");
            SnapshotEntity result = null;
            // An empty result leaves result null.
            if (cursor.moveToFirst()) {
                SnapshotEntity entity = new SnapshotEntity();
                entity.id = cursor.getLong(idIndex);
                if (cursor.isNull(instagramUsernameIndex)) {
                    entity.instagramUsername = null;
                } else {
                    entity.instagramUsername = cursor.getString(instagramUsernameIndex);
                }
                if (cursor.isNull(instagramUserIdIndex)) {
                    entity.instagramUserId = null;
                } else {
                    entity.instagramUserId = cursor.getString(instagramUserIdIndex);
                }
                entity.followerCount = cursor.getInt(followerCountIndex);
                entity.followingCount = cursor.getInt(followingCountIndex);
                entity.nonMutualCount = cursor.getInt(nonMutualCountIndex);
                if (cursor.isNull(statusIndex)) {
                    entity.status = null;
                } else {
                    entity.status = cursor.getString(statusIndex);
                }
                if (cursor.isNull(errorMessageIndex)) {
                    entity.errorMessage = null;
                } else {
                    entity.errorMessage = cursor.getString(errorMessageIndex);
                }
                entity.startedAt = cursor.getLong(startedAtIndex);
                if (cursor.isNull(completedAtIndex)) {
                    entity.completedAt = null;
                } else {
                    entity.completedAt = Long.valueOf(cursor.getLong(completedAtIndex));
                }
                if (cursor.isNull(noteIndex)) {
                    entity.note = null;
                } else {
                    entity.note = cursor.getString(noteIndex);
                }
                entity.followersCountMatched = cursor.getInt(followersCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowerCountIndex)) {
                    entity.profileFollowerCount = null;
                } else {
                    entity.profileFollowerCount = Integer.valueOf(cursor.getInt(profileFollowerCountIndex));
                }
                entity.relationshipUncheckedCount = cursor.getInt(relationshipUncheckedCountIndex);
                entity.followingCountMatched = cursor.getInt(followingCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowingCountIndex)) {
                    entity.profileFollowingCount = null;
                } else {
                    entity.profileFollowingCount = Integer.valueOf(cursor.getInt(profileFollowingCountIndex));
                }
                entity.usesDirectListComparison = cursor.getInt(usesDirectListComparisonIndex) != 0;
                result = entity;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the user's newest completed snapshot other than excludedId. Example: completed
     * snapshots 3, 5 and 7 started in that order; excludedId 7 returns snapshot 5, while
     * excludedId 2 returns 7 because 2 is not among them.
     */
    @Override
    public SnapshotEntity previousCompleted(String instagramUserId, long excludedId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snapshots WHERE instagramUserId = ? AND status = 'completed' AND id != ? ORDER BY startedAt DESC LIMIT 1", 2);
        if (instagramUserId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, instagramUserId);
        }
        // The id filter applies even when no row has excludedId, in which case it removes nothing.
        query.bindLong(2, excludedId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int instagramUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUsername");
            int instagramUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUserId");
            int followerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followerCount");
            int followingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCount");
            int nonMutualCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nonMutualCount");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
            int completedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completedAt");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            int followersCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followersCountMatched");
            int profileFollowerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowerCount");
            int relationshipUncheckedCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relationshipUncheckedCount");
            int followingCountMatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingCountMatched");
            int profileFollowingCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileFollowingCount");
            int usesDirectListComparisonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usesDirectListComparison");
            SnapshotEntity result = null;
            if (cursor.moveToFirst()) {
                SnapshotEntity entity = new SnapshotEntity();
                entity.id = cursor.getLong(idIndex);
                if (cursor.isNull(instagramUsernameIndex)) {
                    entity.instagramUsername = null;
                } else {
                    entity.instagramUsername = cursor.getString(instagramUsernameIndex);
                }
                if (cursor.isNull(instagramUserIdIndex)) {
                    entity.instagramUserId = null;
                } else {
                    entity.instagramUserId = cursor.getString(instagramUserIdIndex);
                }
                entity.followerCount = cursor.getInt(followerCountIndex);
                entity.followingCount = cursor.getInt(followingCountIndex);
                entity.nonMutualCount = cursor.getInt(nonMutualCountIndex);
                if (cursor.isNull(statusIndex)) {
                    entity.status = null;
                } else {
                    entity.status = cursor.getString(statusIndex);
                }
                if (cursor.isNull(errorMessageIndex)) {
                    entity.errorMessage = null;
                } else {
                    entity.errorMessage = cursor.getString(errorMessageIndex);
                }
                entity.startedAt = cursor.getLong(startedAtIndex);
                if (cursor.isNull(completedAtIndex)) {
                    entity.completedAt = null;
                } else {
                    entity.completedAt = Long.valueOf(cursor.getLong(completedAtIndex));
                }
                if (cursor.isNull(noteIndex)) {
                    entity.note = null;
                } else {
                    entity.note = cursor.getString(noteIndex);
                }
                entity.followersCountMatched = cursor.getInt(followersCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowerCountIndex)) {
                    entity.profileFollowerCount = null;
                } else {
                    entity.profileFollowerCount = Integer.valueOf(cursor.getInt(profileFollowerCountIndex));
                }
                entity.relationshipUncheckedCount = cursor.getInt(relationshipUncheckedCountIndex);
                entity.followingCountMatched = cursor.getInt(followingCountMatchedIndex) != 0;
                if (cursor.isNull(profileFollowingCountIndex)) {
                    entity.profileFollowingCount = null;
                } else {
                    entity.profileFollowingCount = Integer.valueOf(cursor.getInt(profileFollowingCountIndex));
                }
                entity.usesDirectListComparison = cursor.getInt(usesDirectListComparisonIndex) != 0;
                result = entity;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rewrites every column of the row whose id matches the entity's id. When no row has that id,
     * nothing is written and no error is raised.
     */
    @Override
    public void update(SnapshotEntity snapshotEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity through SnapshotUpdateAdapter and runs the UPDATE; the
            // affected-row count it returns is discarded here.
            this.__updateAdapterOfSnapshotEntity.handle(snapshotEntity);
            // Skipped if handle throws, for example on an aborted constraint, so endTransaction
            // rolls the change back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
