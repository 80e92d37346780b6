package com.cyritix.web.db;

import android.database.Cursor;

import androidx.room.e_2;
import androidx.room.q_2;
import androidx.room.t_2;
import androidx.room.v_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o2.m_2;

/**
 * Room-style implementation of UserDao over the `instagram_users` table, in the manner of
 * SnapshotDao_Impl. Each query's :name parameters are bound in order of appearance as ?.
 */
public final class UserDao_Impl implements UserDao {
    private final q_2 __db;
    private final e_2<InstagramUserEntity> __insertionAdapterOfInstagramUserEntity;
    private final v_2 __preparedStmtOfDeleteSnapshot;
    private final v_2 __preparedStmtOfDeleteAll;
    private final v_2 __preparedStmtOfDeleteFollowing;

    public UserDao_Impl(final q_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfInstagramUserEntity = new e_2<InstagramUserEntity>(__db) {
            // Parameter positions 1 to 10 follow the column order in the INSERT text below.
            @Override
            public void bind(i0.e_2 statement, InstagramUserEntity entity) {
                statement.v(1, entity.id);
                statement.v(2, entity.snapshotId);
                bindText(statement, 3, entity.instagramUserId);
                bindText(statement, 4, entity.username);
                bindText(statement, 5, entity.fullName);
                bindText(statement, 6, entity.profilePicUrl);
                statement.v(7, entity.isVerified ? 1L : 0L);
                statement.v(8, entity.isPrivate ? 1L : 0L);
                bindText(statement, 9, entity.userType);
                statement.v(10, entity.createdAt);
            }

            // OR ABORT makes a row that breaks the unique index throw. An id of 0 becomes NULL so
            // SQLite assigns a new row id.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `instagram_users` (`id`,`snapshotId`,`instagramUserId`,`username`,`fullName`,`profilePicUrl`,`isVerified`,`isPrivate`,`userType`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteSnapshot = new v_2(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM instagram_users WHERE snapshotId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new v_2(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM instagram_users";
            }
        };
        this.__preparedStmtOfDeleteFollowing = new v_2(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM instagram_users WHERE snapshotId = ? "
                        + "AND userType = 'following' AND instagramUserId = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    private static void bindText(i0.e_2 statement, int index, String value) {
        if (value == null) {
            statement.n(index);
        } else {
            statement.z(value, index);
        }
    }

    @Override
    public void insertAll(List<InstagramUserEntity> users) {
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
    private void execute(v_2 prepared, i0.e_2 statement) {
        try {
            this.__db.beginTransaction();
            try {
                statement.k();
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
        i0.e_2 statement = this.__preparedStmtOfDeleteSnapshot.acquire();
        statement.v(1, snapshotId);
        execute(this.__preparedStmtOfDeleteSnapshot, statement);
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        execute(this.__preparedStmtOfDeleteAll, this.__preparedStmtOfDeleteAll.acquire());
    }

    @Override
    public void deleteFollowing(long snapshotId, String instagramUserId) {
        this.__db.assertNotSuspendingTransaction();
        i0.e_2 statement = this.__preparedStmtOfDeleteFollowing.acquire();
        statement.v(1, snapshotId);
        bindText(statement, 2, instagramUserId);
        execute(this.__preparedStmtOfDeleteFollowing, statement);
    }

    /**
     * The first column of the first row, or 0 when there is no row.
     */
    private int readCount(t_2 query) {
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = m_2.M(this.__db, query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.J();
        }
    }

    /**
     * Maps every column of instagram_users onto an entity, for all the list queries.
     */
    private List<InstagramUserEntity> readUsers(t_2 query) {
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = m_2.M(this.__db, query);
        try {
            int idIndex = o2.d_2.f(cursor, "id");
            int snapshotIdIndex = o2.d_2.f(cursor, "snapshotId");
            int instagramUserIdIndex = o2.d_2.f(cursor, "instagramUserId");
            int usernameIndex = o2.d_2.f(cursor, "username");
            int fullNameIndex = o2.d_2.f(cursor, "fullName");
            int profilePicUrlIndex = o2.d_2.f(cursor, "profilePicUrl");
            int isVerifiedIndex = o2.d_2.f(cursor, "isVerified");
            int isPrivateIndex = o2.d_2.f(cursor, "isPrivate");
            int userTypeIndex = o2.d_2.f(cursor, "userType");
            int createdAtIndex = o2.d_2.f(cursor, "createdAt");
            ArrayList<InstagramUserEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                InstagramUserEntity entity = new InstagramUserEntity();
                entity.id = cursor.getLong(idIndex);
                entity.snapshotId = cursor.getLong(snapshotIdIndex);
                entity.instagramUserId = cursor.isNull(instagramUserIdIndex) ? null : cursor.getString(instagramUserIdIndex);
                entity.username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                entity.fullName = cursor.isNull(fullNameIndex) ? null : cursor.getString(fullNameIndex);
                entity.profilePicUrl = cursor.isNull(profilePicUrlIndex) ? null : cursor.getString(profilePicUrlIndex);
                entity.isVerified = cursor.getInt(isVerifiedIndex) != 0;
                entity.isPrivate = cursor.getInt(isPrivateIndex) != 0;
                entity.userType = cursor.isNull(userTypeIndex) ? null : cursor.getString(userTypeIndex);
                entity.createdAt = cursor.getLong(createdAtIndex);
                entities.add(entity);
            }
            return entities;
        } finally {
            cursor.close();
            query.J();
        }
    }

    /**
     * A query whose parameters are all longs, bound in the order given.
     */
    private static t_2 query(String sql, long... arguments) {
        t_2 query = t_2.I(sql, arguments.length);
        for (int i = 0; i < arguments.length; i++) {
            query.v(i + 1, arguments[i]);
        }
        return query;
    }

    @Override
    public int count(long snapshotId, String userType) {
        t_2 query = t_2.I("SELECT COUNT(*) FROM instagram_users "
                + "WHERE snapshotId = ? AND userType = ?", 2);
        query.v(1, snapshotId);
        if (userType == null) {
            query.n(2);
        } else {
            query.z(userType, 2);
        }
        return readCount(query);
    }

    @Override
    public List<InstagramUserEntity> followers(long snapshotId) {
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
        return readUsers(query("SELECT f.* FROM instagram_users f "
                + "INNER JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
                + "WHERE f.snapshotId = ? AND f.userType = 'follower' "
                + "ORDER BY LOWER(f.username), f.instagramUserId", snapshotId, snapshotId));
    }

    @Override
    public List<InstagramUserEntity> notFollowingBack(long snapshotId) {
        return readUsers(query("SELECT g.* FROM instagram_users g "
                + "LEFT JOIN instagram_users f ON f.snapshotId = ? "
                + "AND f.userType = 'follower' AND f.instagramUserId = g.instagramUserId "
                + "WHERE g.snapshotId = ? AND g.userType = 'following' "
                + "AND f.instagramUserId IS NULL "
                + "ORDER BY LOWER(g.username), g.instagramUserId", snapshotId, snapshotId));
    }

    @Override
    public List<InstagramUserEntity> fans(long snapshotId) {
        return readUsers(query("SELECT f.* FROM instagram_users f "
                + "LEFT JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
                + "WHERE f.snapshotId = ? AND f.userType = 'follower' "
                + "AND g.instagramUserId IS NULL "
                + "ORDER BY LOWER(f.username), f.instagramUserId", snapshotId, snapshotId));
    }

    @Override
    public List<InstagramUserEntity> newFollowers(long previousSnapshotId, long currentSnapshotId) {
        return readUsers(query("SELECT n.* FROM instagram_users n "
                + "LEFT JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'follower' AND g.instagramUserId = n.instagramUserId "
                + "WHERE n.snapshotId = ? AND n.userType = 'follower' "
                + "AND g.instagramUserId IS NULL "
                + "ORDER BY LOWER(n.username), n.instagramUserId", previousSnapshotId, currentSnapshotId));
    }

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
        return readCount(query("SELECT COUNT(*) FROM ("
                + "SELECT f.instagramUserId FROM instagram_users f "
                + "INNER JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
                + "WHERE f.snapshotId = ? AND f.userType = 'follower'"
                + ")", snapshotId, snapshotId));
    }

    @Override
    public int countFans(long snapshotId) {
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
        return readCount(query("SELECT COUNT(*) FROM ("
                + "SELECT n.instagramUserId FROM instagram_users n "
                + "LEFT JOIN instagram_users g ON g.snapshotId = ? "
                + "AND g.userType = 'follower' AND g.instagramUserId = n.instagramUserId "
                + "WHERE n.snapshotId = ? AND n.userType = 'follower' "
                + "AND g.instagramUserId IS NULL"
                + ")", previousSnapshotId, currentSnapshotId));
    }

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
