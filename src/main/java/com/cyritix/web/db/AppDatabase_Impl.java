/*
 * Room database implementation over two tables, snapshots and instagram_users, stored in the file
 * uc_snapshot.db at schema version 1. createOpenHelper hands Room a delegate that creates the
 * tables and indexes, drops FTS sync triggers before a migration, and on open checks the on-disk
 * schema against the expected columns and indexes. onOpen stores the connection and starts
 * invalidation tracking, which later lets observed queries re-run after writes. Each DAO accessor
 * builds its instance once, on first use, through double-checked locking on a volatile field.
 * clearAllTables empties both tables in one transaction, then checkpoints the WAL and vacuums the
 * file.
 */
package com.cyritix.web.db;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO created on the first snapshots() call; volatile so the unlocked fast-path read
     * sees a fully built instance.
     */
    private volatile SnapshotDao _snapshotDao;
    private volatile UserDao _userDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares the schema version 1 given here with the version stored in the file to
        // decide whether to create, migrate or just open.
        RoomOpenHelper.Delegate _openCallback = new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase db) {
                // Nullability here must match the notNull flags in onValidateSchema exactly:
                // completedAt, profileFollowerCount and profileFollowingCount are nullable
                // INTEGERs, so a mismatch makes opening fail validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `snapshots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instagramUsername` TEXT, `instagramUserId` TEXT, `followerCount` INTEGER NOT NULL, `followingCount` INTEGER NOT NULL, `nonMutualCount` INTEGER NOT NULL, `status` TEXT, `errorMessage` TEXT, `startedAt` INTEGER NOT NULL, `completedAt` INTEGER, `note` TEXT, `followersCountMatched` INTEGER NOT NULL, `profileFollowerCount` INTEGER, `relationshipUncheckedCount` INTEGER NOT NULL, `followingCountMatched` INTEGER NOT NULL, `profileFollowingCount` INTEGER, `usesDirectListComparison` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_snapshots_instagramUserId` ON `snapshots` (`instagramUserId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_snapshots_status` ON `snapshots` (`status`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `instagram_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `snapshotId` INTEGER NOT NULL, `instagramUserId` TEXT, `username` TEXT, `fullName` TEXT, `profilePicUrl` TEXT, `isVerified` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `userType` TEXT, `createdAt` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_instagram_users_snapshotId_userType` ON `instagram_users` (`snapshotId`, `userType`)");
                // Unique over (snapshotId, instagramUserId, userType): one account may appear once
                // as follower and once as following in the same snapshot, but repeating the same
                // triple violates the constraint. SQLite treats NULLs as distinct here, so rows
                // whose instagramUserId is null never collide.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_instagram_users_snapshotId_instagramUserId_userType` ON `instagram_users` (`snapshotId`, `instagramUserId`, `userType`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_instagram_users_instagramUserId` ON `instagram_users` (`instagramUserId`)");
                // This table holds the identity hash that Room checks on later opens; it must
                // equal the hash passed to RoomOpenHelper below, or opening reports a schema
                // change.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80254330c5fe8df622cfc1980a13fbd6')");
            }

            // Drops only the two entity tables, leaving room_master_table, so createAllTables can
            // rebuild them afterwards.
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `snapshots`");
                db.execSQL("DROP TABLE IF EXISTS `instagram_users`");
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object callback : list) {
                        callback.getClass();
                        throw new ClassCastException();
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase db) {
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object callback : list) {
                        callback.getClass();
                        throw new ClassCastException();
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker is initialised, because
                // the tracker installs its bookkeeping on this same connection.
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

            // All trigger names are read and the cursor closed before any DROP runs, so no
            // statement executes while the query is still open.
            public void onPreMigrate(SupportSQLiteDatabase db) {
                Intrinsics.checkNotNullParameter(db, "db");
                SetBuilder triggerNames = new SetBuilder();
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
                Iterator it = SetsKt.build(triggerNames).iterator();
                while (it.hasNext()) {
                    String trigger = (String) it.next();
                    Intrinsics.checkNotNullExpressionValue(trigger, "triggerName");
                    // Case-sensitive prefix test; createAllTables makes no triggers, so only
                    // triggers with this exact prefix left in the file are dropped.
                    if (StringsKt.startsWith(trigger, "room_fts_content_sync_", false)) {
                        db.execSQL("DROP TRIGGER IF EXISTS ".concat(trigger));
                    }
                }
            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // The first table whose found schema differs from the expected one returns an invalid
            // result carrying both descriptions, so instagram_users is checked only after
            // snapshots passes.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(17);
                // Primary key position 1 marks id as the sole key column; every other column
                // passes 0.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("instagramUsername", new TableInfo.Column("instagramUsername", "TEXT", false, 0, null, 1));
                hashMap.put("instagramUserId", new TableInfo.Column("instagramUserId", "TEXT", false, 0, null, 1));
                hashMap.put("followerCount", new TableInfo.Column("followerCount", "INTEGER", true, 0, null, 1));
                hashMap.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", true, 0, null, 1));
                hashMap.put("nonMutualCount", new TableInfo.Column("nonMutualCount", "INTEGER", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                hashMap.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
                hashMap.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1));
                hashMap.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0, null, 1));
                hashMap.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                hashMap.put("followersCountMatched", new TableInfo.Column("followersCountMatched", "INTEGER", true, 0, null, 1));
                hashMap.put("profileFollowerCount", new TableInfo.Column("profileFollowerCount", "INTEGER", false, 0, null, 1));
                hashMap.put("relationshipUncheckedCount", new TableInfo.Column("relationshipUncheckedCount", "INTEGER", true, 0, null, 1));
                hashMap.put("followingCountMatched", new TableInfo.Column("followingCountMatched", "INTEGER", true, 0, null, 1));
                hashMap.put("profileFollowingCount", new TableInfo.Column("profileFollowingCount", "INTEGER", false, 0, null, 1));
                hashMap.put("usesDirectListComparison", new TableInfo.Column("usesDirectListComparison", "INTEGER", true, 0, null, 1));
                // Empty foreign key set: snapshotId in instagram_users is a plain column, so
                // deleting a snapshot row does not remove its users at database level.
                HashSet hashSet = new HashSet(0);
                // Each index must match by name, uniqueness, column list and sort order, so
                // renaming or reordering an index in createAllTables breaks validation.
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new TableInfo.Index("index_snapshots_instagramUserId", false, Arrays.asList(new String[]{"instagramUserId"}), Arrays.asList(new String[]{"ASC"})));
                hashSet2.add(new TableInfo.Index("index_snapshots_status", false, Arrays.asList(new String[]{"status"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo snapshotsExpected = new TableInfo("snapshots", hashMap, hashSet, hashSet2);
                TableInfo snapshotsFound = TableInfo.read(db, "snapshots");
                if (!snapshotsExpected.equals(snapshotsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "snapshots(com.cyritix.web.db.SnapshotEntity).\n Expected:\n" + snapshotsExpected + "\n Found:\n" + snapshotsFound);
                }
                HashMap hashMap2 = new HashMap(10);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("snapshotId", new TableInfo.Column("snapshotId", "INTEGER", true, 0, null, 1));
                hashMap2.put("instagramUserId", new TableInfo.Column("instagramUserId", "TEXT", false, 0, null, 1));
                hashMap2.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                hashMap2.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
                hashMap2.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", false, 0, null, 1));
                hashMap2.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", true, 0, null, 1));
                hashMap2.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", true, 0, null, 1));
                hashMap2.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, 1));
                hashMap2.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(3);
                hashSet4.add(new TableInfo.Index("index_instagram_users_snapshotId_userType", false, Arrays.asList(new String[]{"snapshotId", "userType"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                hashSet4.add(new TableInfo.Index("index_instagram_users_snapshotId_instagramUserId_userType", true, Arrays.asList(new String[]{"snapshotId", "instagramUserId", "userType"}), Arrays.asList(new String[]{"ASC", "ASC", "ASC"})));
                hashSet4.add(new TableInfo.Index("index_instagram_users_instagramUserId", false, Arrays.asList(new String[]{"instagramUserId"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo usersExpected = new TableInfo("instagram_users", hashMap2, hashSet3, hashSet4);
                TableInfo usersFound = TableInfo.read(db, "instagram_users");
                if (!usersExpected.equals(usersFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "instagram_users(com.cyritix.web.db.InstagramUserEntity).\n Expected:\n" + usersExpected + "\n Found:\n" + usersFound);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same identity hash is passed as both the current and the legacy hash, and it must
        // match the value written into room_master_table.
        return new FrameworkSQLiteOpenHelper(configuration.context, "uc_snapshot.db", new RoomOpenHelper(configuration,
                _openCallback, "80254330c5fe8df622cfc1980a13fbd6", "80254330c5fe8df622cfc1980a13fbd6"));
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables or views are mapped; changes to both named tables
        // are tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"snapshots", "instagram_users"});
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Begun inside the try so the finally block always ends the transaction, rolling back
            // if setTransactionSuccessful was not reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `snapshots`");
            _db.execSQL("DELETE FROM `instagram_users`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint writes WAL pages back into the main file so VACUUM can shrink it; the
            // cursor is closed at once since only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an enclosing
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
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

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs, and getAutoMigrations below returns an empty list to match.
        return new HashSet();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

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
