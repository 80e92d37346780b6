/*
 * Keeps each snapshot's follower and following rows in instagram_users, one row per account and
 * userType, and answers set questions in SQL. mutual is an inner join of a snapshot's followers
 * with its followings. fans and notFollowingBack are anti-joins (LEFT JOIN then IS NULL), and new
 * or lost followers are anti-joins between two snapshots. Writes run in their own transaction;
 * reads go through readUsers or readCount, which always close the cursor and release the pooled
 * query. Each count method wraps its list method's join in COUNT(*), so the two agree.
 */
package com.cyritix.web.db;

import android.database.Cursor;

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

/**
 * Room-style implementation of UserDao over the `instagram_users` table, in the manner of
 * SnapshotDao_Impl. Each query's :name parameters are bound in order of appearance as ?.
 */
public final class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<InstagramUserEntity> __insertionAdapterOfInstagramUserEntity;
    /**
     * Shared statements are reused across calls; each acquire is paired with a release, which
     * execute performs in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSnapshot;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteFollowing;

    public UserDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInstagramUserEntity = new EntityInsertionAdapter<InstagramUserEntity>(__db) {
            // Parameter positions 1 to 10 follow the column order in the INSERT text below.
            @Override
            public void bind(SupportSQLiteStatement statement, InstagramUserEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.snapshotId);
                bindText(statement, 3, entity.instagramUserId);
                bindText(statement, 4, entity.username);
                bindText(statement, 5, entity.fullName);
                bindText(statement, 6, entity.profilePicUrl);
                // Booleans are stored as 1 or 0, matching the != 0 test in readUsers.
                statement.bindLong(7, entity.isVerified ? 1L : 0L);
                statement.bindLong(8, entity.isPrivate ? 1L : 0L);
                bindText(statement, 9, entity.userType);
                statement.bindLong(10, entity.createdAt);
            }

            // OR ABORT makes a row that breaks the unique index throw. An id of 0 becomes NULL so
            // SQLite assigns a new row id.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `instagram_users` (`id`,`snapshotId`,`instagramUserId`,`username`,`fullName`,`profilePicUrl`,`isVerified`,`isPrivate`,`userType`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        // Removes every row of one snapshot, both follower and following.
        this.__preparedStmtOfDeleteSnapshot = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM instagram_users WHERE snapshotId = ?";
            }
        };
        // Empties the table for all snapshots at once.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM instagram_users";
            }
        };
        // Removes one following row of one snapshot; that account's follower row, if any, stays.
        this.__preparedStmtOfDeleteFollowing = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM instagram_users WHERE snapshotId = ? "
                        + "AND userType = 'following' AND instagramUserId = ?";
            }
        };
    }

    /**
     * No type converters are needed: every column maps to a long, a boolean stored as a long, or
     * text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Null strings go through bindNull, since the platform's bindString rejects null.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insertAll(List<InstagramUserEntity> users) {
        // The whole list goes in one transaction. If any row fails, for example one breaking the
        // unique index, endTransaction runs without setTransactionSuccessful and every row of the
        // batch is rolled back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfInstagramUserEntity.insert(users);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs an acquired, bound statement in its own transaction and always releases it.
     */
    private void execute(SharedSQLiteStatement prepared, SupportSQLiteStatement statement) {
        // The transaction ends before release, so the statement goes back to its holder only when
        // it is no longer in use. release runs even if begin or execute throws.
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            prepared.release(statement);
        }
    }

    @Override
    public void deleteSnapshot(long snapshotId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound between acquire and execute; from then on execute is responsible
        // for releasing it.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteSnapshot.acquire();
        statement.bindLong(1, snapshotId);
        execute(this.__preparedStmtOfDeleteSnapshot, statement);
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // There are no parameters, so the acquired statement goes straight to execute.
        execute(this.__preparedStmtOfDeleteAll, this.__preparedStmtOfDeleteAll.acquire());
    }

    @Override
    public void deleteFollowing(long snapshotId, String instagramUserId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteFollowing.acquire();
        statement.bindLong(1, snapshotId);
        // A null id binds NULL, and instagramUserId = NULL matches no row in SQL, so nothing is
        // deleted.
        bindText(statement, 2, instagramUserId);
        execute(this.__preparedStmtOfDeleteFollowing, statement);
    }

    /**
     * The first column of the first row, or 0 when there is no row.
     */
    private int readCount(RoomSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // COUNT(*) yields one row, so the 0 fallback covers only an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // release returns the RoomSQLiteQuery to Room's pool, so the query must not be used
            // after this.
            query.release();
        }
    }

    /**
     * Maps every column of instagram_users onto an entity, for all the list queries.
     */
    private List<InstagramUserEntity> readUsers(RoomSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indexes are looked up once by name, so column order in SELECT * does not matter. The
            // join queries select one table's columns (f.*, g.*, and so on), so the names stay
            // unique.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int snapshotIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snapshotId");
            int instagramUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUserId");
            int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
            int fullNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
            int profilePicUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profilePicUrl");
            int isVerifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVerified");
            int isPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
            int userTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            // getCount only sizes the list; rows are read by moveToNext, starting from before the
            // first row.
            ArrayList<InstagramUserEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                InstagramUserEntity entity = new InstagramUserEntity();
                entity.id = cursor.getLong(idIndex);
                entity.snapshotId = cursor.getLong(snapshotIdIndex);
                // Text columns are checked with isNull so that SQL NULL is kept as Java null
                // explicitly.
                entity.instagramUserId = cursor.isNull(instagramUserIdIndex) ? null : cursor.getString(instagramUserIdIndex);
                entity.username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                entity.fullName = cursor.isNull(fullNameIndex) ? null : cursor.getString(fullNameIndex);
                entity.profilePicUrl = cursor.isNull(profilePicUrlIndex) ? null : cursor.getString(profilePicUrlIndex);
                // Any nonzero value reads as true, so the 1 written by bind comes back as true.
                entity.isVerified = cursor.getInt(isVerifiedIndex) != 0;
                entity.isPrivate = cursor.getInt(isPrivateIndex) != 0;
                entity.userType = cursor.isNull(userTypeIndex) ? null : cursor.getString(userTypeIndex);
                entity.createdAt = cursor.getLong(createdAtIndex);
                entities.add(entity);
            }
            return entities;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * A query whose parameters are all longs, bound in the order given.
     */
    private static RoomSQLiteQuery query(String sql, long... arguments) {
        // acquire takes a pooled query sized for the argument count; readUsers or readCount
        // releases it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, arguments.length);
        for (int i = 0; i < arguments.length; i++) {
            // SQLite parameters are 1-based, so arguments[0] binds to position 1.
            query.bindLong(i + 1, arguments[i]);
        }
        return query;
    }

    @Override
    public int count(long snapshotId, String userType) {
        // Built by hand rather than through query because userType is text. A null userType binds
        // NULL, which matches nothing, so the count is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM instagram_users "
                + "WHERE snapshotId = ? AND userType = ?", 2);
        query.bindLong(1, snapshotId);
        if (userType == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, userType);
        }
        return readCount(query);
    }

    @Override
    public List<InstagramUserEntity> followers(long snapshotId) {
        // Sorted case-insensitively by username. instagramUserId breaks ties, so equal usernames
        // keep a stable order; null usernames sort first in SQLite.
        return readUsers(query("SELECT * FROM instagram_users WHERE snapshotId = ? "
                + "AND userType = 'follower' ORDER BY LOWER(username), instagramUserId", snapshotId));
    }

    @Override
    public List<InstagramUserEntity> following(long snapshotId) {
        return readUsers(query("SELECT * FROM instagram_users WHERE snapshotId = ? "
                + "AND userType = 'following' ORDER BY LOWER(username), instagramUserId", snapshotId));
    }

    @Override
    public List<InstagramUserEntity> mutual(long snapshotId) {
        // The ? marks bind in textual order, first to g.snapshotId in the join and then to
        // f.snapshotId; both get the same snapshot here. Example: followers {a,b,c} and following
        // {b,c,d} give b and c.
        return readUsers(query("SELECT f.* FROM instagram_users f "
                + "INNER JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
                + "WHERE f.snapshotId = ? AND f.userType = 'follower' "
                + "ORDER BY LOWER(f.username), f.instagramUserId", snapshotId, snapshotId));
    }

    @Override
    public List<InstagramUserEntity> notFollowingBack(long snapshotId) {
        // The LEFT JOIN keeps every following row, and IS NULL keeps those with no matching
        // follower row. With followers {a,b,c} and following {b,c,d}, the result is d.
        return readUsers(query("SELECT g.* FROM instagram_users g "
                + "LEFT JOIN instagram_users f ON f.snapshotId = ? "
                + "AND f.userType = 'follower' AND f.instagramUserId = g.instagramUserId "
                + "WHERE g.snapshotId = ? AND g.userType = 'following' "
                + "AND f.instagramUserId IS NULL "
                + "ORDER BY LOWER(g.username), g.instagramUserId", snapshotId, snapshotId));
    }

    @Override
    public List<InstagramUserEntity> fans(long snapshotId) {
        // The mirror of notFollowingBack: followers with no matching following row. With followers
        // {a,b,c} and following {b,c,d}, the result is a.
        return readUsers(query("SELECT f.* FROM instagram_users f "
                + "LEFT JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
                + "WHERE f.snapshotId = ? AND f.userType = 'follower' "
                + "AND g.instagramUserId IS NULL "
                + "ORDER BY LOWER(f.username), f.instagramUserId", snapshotId, snapshotId));
    }

    @Override
    public List<InstagramUserEntity> newFollowers(long previousSnapshotId, long currentSnapshotId) {
        // The first ? is the join side, so previousSnapshotId is bound first. Current followers
        // {a,b,x} against previous {a,b,c} give x. If the previous snapshot has no rows, every
        // current follower counts as new; the same id for both gives an empty list.
        return readUsers(query("SELECT n.* FROM instagram_users n "
                + "LEFT JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'follower' AND g.instagramUserId = n.instagramUserId "
                + "WHERE n.snapshotId = ? AND n.userType = 'follower' "
                + "AND g.instagramUserId IS NULL "
                + "ORDER BY LOWER(n.username), n.instagramUserId", previousSnapshotId, currentSnapshotId));
    }

    /**
     * The roles swap here: rows come from the previous snapshot and are kept when the current one
     * lacks them. Previous {a,b,c} and current {a,b,x} give c.
     */
    @Override
    public List<InstagramUserEntity> lostFollowers(long previousSnapshotId, long currentSnapshotId) {
        // The current snapshot's id comes first in this query's text.
        return readUsers(query("SELECT l.* FROM instagram_users l "
                + "LEFT JOIN instagram_users c ON c.snapshotId = ? "
                + "AND c.userType = 'follower' AND c.instagramUserId = l.instagramUserId "
                + "WHERE l.snapshotId = ? AND l.userType = 'follower' "
                + "AND c.instagramUserId IS NULL "
                + "ORDER BY LOWER(l.username), l.instagramUserId", currentSnapshotId, previousSnapshotId));
    }

    @Override
    public int countMutual(long snapshotId) {
        // Runs mutual's join inside a subquery, so the count equals mutual(snapshotId).size().
        return readCount(query("SELECT COUNT(*) FROM ("
                + "SELECT f.instagramUserId FROM instagram_users f "
                + "INNER JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
                + "WHERE f.snapshotId = ? AND f.userType = 'follower'"
                + ")", snapshotId, snapshotId));
    }

    @Override
    public int countFans(long snapshotId) {
        // Same join as fans, counted, so it matches fans(snapshotId).size().
        return readCount(query("SELECT COUNT(*) FROM ("
                + "SELECT f.instagramUserId FROM instagram_users f "
                + "LEFT JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
                + "WHERE f.snapshotId = ? AND f.userType = 'follower' "
                + "AND g.instagramUserId IS NULL"
                + ")", snapshotId, snapshotId));
    }

    @Override
    public int countNotFollowingBack(long snapshotId) {
        // Same join as notFollowingBack, counted.
        return readCount(query("SELECT COUNT(*) FROM ("
                + "SELECT g.instagramUserId FROM instagram_users g "
                + "LEFT JOIN instagram_users f ON f.snapshotId = ? "
                + "AND f.userType = 'follower' AND f.instagramUserId = g.instagramUserId "
                + "WHERE g.snapshotId = ? AND g.userType = 'following' "
                + "AND f.instagramUserId IS NULL"
                + ")", snapshotId, snapshotId));
    }

    @Override
    public int countNewFollowers(long previousSnapshotId, long currentSnapshotId) {
        // Same argument order as newFollowers: previous first, then current.
        return readCount(query("SELECT COUNT(*) FROM ("
                + "SELECT n.instagramUserId FROM instagram_users n "
                + "LEFT JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'follower' AND g.instagramUserId = n.instagramUserId "
                + "WHERE n.snapshotId = ? AND n.userType = 'follower' "
                + "AND g.instagramUserId IS NULL"
                + ")", previousSnapshotId, currentSnapshotId));
    }

    /**
     * Binds current first, as lostFollowers does, so the count equals lostFollowers(previous,
     * current).size().
     */
    @Override
    public int countLostFollowers(long previousSnapshotId, long currentSnapshotId) {
        // The current snapshot's id comes first in this query's text.
        return readCount(query("SELECT COUNT(*) FROM ("
                + "SELECT l.instagramUserId FROM instagram_users l "
                + "LEFT JOIN instagram_users c ON c.snapshotId = ? "
                + "AND c.userType = 'follower' AND c.instagramUserId = l.instagramUserId "
                + "WHERE l.snapshotId = ? AND l.userType = 'follower' "
                + "AND c.instagramUserId IS NULL"
                + ")", currentSnapshotId, previousSnapshotId));
    }
}
