package com.cyritix.web.db;

import A0.q_2;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.k_2;
import androidx.room.r_2;
import androidx.room.s_2;

import com.bumptech.glide.d_2;

import f2.l_2;

import g0.e_2;

import i0.a_2;
import i0.b_2;

import j0.h;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database built on the two tables snapshots and instagram_users, at schema version 1. Any schema
 * change must update the create statements, the identity hash and onValidateSchema together.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile SnapshotDao _snapshotDao;
    private volatile UserDao _userDao;

    @Override
    public b_2 createOpenHelper(c_2 configuration) {
        r_2 _openCallback = new r_2(1) {
            public void createAllTables(a_2 db) {
                // INTEGER NOT NULL columns must always hold a value. completedAt and the two
                // profile counts are nullable and may be left empty.
                db.i("CREATE TABLE IF NOT EXISTS `snapshots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instagramUsername` TEXT, `instagramUserId` TEXT, `followerCount` INTEGER NOT NULL, `followingCount` INTEGER NOT NULL, `nonMutualCount` INTEGER NOT NULL, `status` TEXT, `errorMessage` TEXT, `startedAt` INTEGER NOT NULL, `completedAt` INTEGER, `note` TEXT, `followersCountMatched` INTEGER NOT NULL, `profileFollowerCount` INTEGER, `relationshipUncheckedCount` INTEGER NOT NULL, `followingCountMatched` INTEGER NOT NULL, `profileFollowingCount` INTEGER, `usesDirectListComparison` INTEGER NOT NULL)");
                db.i("CREATE INDEX IF NOT EXISTS `index_snapshots_instagramUserId` ON `snapshots` (`instagramUserId`)");
                db.i("CREATE INDEX IF NOT EXISTS `index_snapshots_status` ON `snapshots` (`status`)");
                db.i("CREATE TABLE IF NOT EXISTS `instagram_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `snapshotId` INTEGER NOT NULL, `instagramUserId` TEXT, `username` TEXT, `fullName` TEXT, `profilePicUrl` TEXT, `isVerified` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `userType` TEXT, `createdAt` INTEGER NOT NULL)");
                db.i("CREATE INDEX IF NOT EXISTS `index_instagram_users_snapshotId_userType` ON `instagram_users` (`snapshotId`, `userType`)");
                // Within one snapshot an account may appear once per userType: once as follower
                // and once as following, but never twice with the same type.
                db.i("CREATE UNIQUE INDEX IF NOT EXISTS `index_instagram_users_snapshotId_instagramUserId_userType` ON `instagram_users` (`snapshotId`, `instagramUserId`, `userType`)");
                db.i("CREATE INDEX IF NOT EXISTS `index_instagram_users_instagramUserId` ON `instagram_users` (`instagramUserId`)");
                // The row with id 42 holds the schema identity hash. It must change whenever the
                // tables above change, or opening an existing file fails the hash check.
                db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80254330c5fe8df622cfc1980a13fbd6')");
            }

            public void dropAllTables(a_2 db) {
                db.i("DROP TABLE IF EXISTS `snapshots`");
                db.i("DROP TABLE IF EXISTS `instagram_users`");
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object callback : list) {
                        callback.getClass();
                        throw new ClassCastException();
                    }
                }
            }

            // Runs only when the database file is first created.
            public void onCreate(a_2 db) {
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object callback : list) {
                        callback.getClass();
                        throw new ClassCastException();
                    }
                }
            }

            public void onOpen(a_2 db) {
                // The database is stored before invalidation tracking starts, because the tracker
                // is set up on this same handle.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object callback : list) {
                        callback.getClass();
                        throw new ClassCastException();
                    }
                }
            }

            // Collects all trigger names first and closes the cursor, and only then drops any.
            // This way sqlite_master is not read while the schema changes.
            public void onPreMigrate(a_2 db) throws IOException {
                Y1.c_2.e(db, "db");
                N1.b_2 triggerNames = new N1.b_2();
                Cursor cursor = db.E("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } catch (Throwable th) {
                    d_2.g(cursor, th);
                    throw th;
                }
                cursor.close();
                Iterator it = d_2.b(triggerNames).iterator();
                while (it.hasNext()) {
                    String trigger = (String) it.next();
                    Y1.c_2.d(trigger, "triggerName");
                    // Only triggers that pass the room_fts_content_sync_ check are dropped. All
                    // other triggers survive the migration.
                    if (l_2.m0(trigger, "room_fts_content_sync_", false)) {
                        db.i("DROP TRIGGER IF EXISTS ".concat(trigger));
                    }
                }
            }

            public void onPostMigrate(a_2 db) {
            }

            // Compares the expected layout with what the file actually holds. The first mismatch
            // returns a failure naming the entity and both descriptions.
            public s_2 onValidateSchema(a_2 db) throws IOException {
                // Must hold 17 entries, one per column of snapshots. The flag is true exactly for
                // the NOT NULL columns, and only id has primary-key position 1.
                HashMap hashMap = new HashMap(17);
                hashMap.put("id", new g0.a_2("id", "INTEGER", true, 1, (String) null, 1));
                hashMap.put("instagramUsername", new g0.a_2("instagramUsername", "TEXT", false, 0, (String) null, 1));
                hashMap.put("instagramUserId", new g0.a_2("instagramUserId", "TEXT", false, 0, (String) null, 1));
                hashMap.put("followerCount", new g0.a_2("followerCount", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("followingCount", new g0.a_2("followingCount", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("nonMutualCount", new g0.a_2("nonMutualCount", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("status", new g0.a_2("status", "TEXT", false, 0, (String) null, 1));
                hashMap.put("errorMessage", new g0.a_2("errorMessage", "TEXT", false, 0, (String) null, 1));
                hashMap.put("startedAt", new g0.a_2("startedAt", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("completedAt", new g0.a_2("completedAt", "INTEGER", false, 0, (String) null, 1));
                hashMap.put("note", new g0.a_2("note", "TEXT", false, 0, (String) null, 1));
                hashMap.put("followersCountMatched", new g0.a_2("followersCountMatched", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("profileFollowerCount", new g0.a_2("profileFollowerCount", "INTEGER", false, 0, (String) null, 1));
                hashMap.put("relationshipUncheckedCount", new g0.a_2("relationshipUncheckedCount", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("followingCountMatched", new g0.a_2("followingCountMatched", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("profileFollowingCount", new g0.a_2("profileFollowingCount", "INTEGER", false, 0, (String) null, 1));
                hashMap.put("usesDirectListComparison", new g0.a_2("usesDirectListComparison", "INTEGER", true, 0, (String) null, 1));
                // Empty because no foreign keys are declared. As a result,
                // instagram_users.snapshotId is not enforced against snapshots.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new g0.d_2("index_snapshots_instagramUserId", false, Arrays.asList(new String[]{"instagramUserId"}), Arrays.asList(new String[]{"ASC"})));
                hashSet2.add(new g0.d_2("index_snapshots_status", false, Arrays.asList(new String[]{"status"}), Arrays.asList(new String[]{"ASC"})));
                e_2 snapshotsExpected = new e_2("snapshots", hashMap, hashSet, hashSet2);
                e_2 snapshotsFound = e_2.a(db, "snapshots");
                if (!snapshotsExpected.equals(snapshotsFound)) {
                    return new s_2("snapshots(com.cyritix.web.db.SnapshotEntity).\n Expected:\n" + snapshotsExpected + "\n Found:\n" + snapshotsFound, false);
                }
                // Must hold 10 entries, one per column of instagram_users.
                HashMap hashMap2 = new HashMap(10);
                hashMap2.put("id", new g0.a_2("id", "INTEGER", true, 1, (String) null, 1));
                hashMap2.put("snapshotId", new g0.a_2("snapshotId", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("instagramUserId", new g0.a_2("instagramUserId", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("username", new g0.a_2("username", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("fullName", new g0.a_2("fullName", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("profilePicUrl", new g0.a_2("profilePicUrl", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("isVerified", new g0.a_2("isVerified", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("isPrivate", new g0.a_2("isPrivate", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("userType", new g0.a_2("userType", "TEXT", false, 0, (String) null, 1));
                hashMap2.put("createdAt", new g0.a_2("createdAt", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(3);
                hashSet4.add(new g0.d_2("index_instagram_users_snapshotId_userType", false, Arrays.asList(new String[]{"snapshotId", "userType"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                // Only this index is unique, matching the CREATE UNIQUE INDEX above.
                hashSet4.add(new g0.d_2("index_instagram_users_snapshotId_instagramUserId_userType", true, Arrays.asList(new String[]{"snapshotId", "instagramUserId", "userType"}), Arrays.asList(new String[]{"ASC", "ASC", "ASC"})));
                hashSet4.add(new g0.d_2("index_instagram_users_instagramUserId", false, Arrays.asList(new String[]{"instagramUserId"}), Arrays.asList(new String[]{"ASC"})));
                e_2 usersExpected = new e_2("instagram_users", hashMap2, hashSet3, hashSet4);
                e_2 usersFound = e_2.a(db, "instagram_users");
                if (!usersExpected.equals(usersFound)) {
                    return new s_2("instagram_users(com.cyritix.web.db.InstagramUserEntity).\n Expected:\n" + usersExpected + "\n Found:\n" + usersFound, false);
                }
                return new s_2((String) null, true);
            }
        };
        // Changing the file name opens a new, empty database instead of the existing one.
        return new h(configuration.a, "uc_snapshot.db", new q_2(configuration, _openCallback));
    }

    @Override
    public k_2 createInvalidationTracker() {
        // Observers are notified on writes to either of the two tables.
        return new k_2(this, new HashMap(0), new HashMap(0), new String[]{"snapshots", "instagram_users"});
    }

    @Override
    public void clearAllTables() {
        // Must not run on the main thread. Both deletes share one transaction, so either both
        // tables are emptied or neither is.
        super.assertNotMainThread();
        a_2 _db = ((h) super.getOpenHelper()).e();
        try {
            super.beginTransaction();
            _db.i("DELETE FROM `snapshots`");
            _db.i("DELETE FROM `instagram_users`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoint and VACUUM run in finally, so they run even when the delete fails. The
            // FULL checkpoint moves write-ahead log pages back into the main file before VACUUM.
            _db.E("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.r()) {
                _db.i("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(SnapshotDao.class, SnapshotDao_Impl.getRequiredConverters());
        hashMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        return hashMap;
    }

    /**
     * No auto-migrations exist. Any version bump needs a manual migration.
     */
    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public List<Object> getAutoMigrations(Map<Class<Object>, Object> map) {
        return new ArrayList();
    }

    /**
     * Double-checked lazy creation yields one DAO per database. The field is volatile so the
     * unsynchronized first read never sees a partly built object.
     */
    @Override
    public SnapshotDao snapshots() {
        SnapshotDao snapshotDao;
        if (this._snapshotDao != null) {
            return this._snapshotDao;
        }
        synchronized (this) {
            if (this._snapshotDao == null) {
                this._snapshotDao = new SnapshotDao_Impl(this);
            }
            snapshotDao = this._snapshotDao;
        }
        return snapshotDao;
    }

    @Override
    public UserDao users() {
        UserDao userDao;
        if (this._userDao != null) {
            return this._userDao;
        }
        synchronized (this) {
            if (this._userDao == null) {
                this._userDao = new UserDao_Impl(this);
            }
            userDao = this._userDao;
        }
        return userDao;
    }
}
