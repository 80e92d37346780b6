/*
 * Lazily builds one Room database named uc_snapshot.db and hands out its DAOs. The volatile field
 * lets the unlocked read see a fully built instance. The second null check under the class lock
 * stops two threads from each building one.
 */
package com.cyritix.web.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The snapshot database. get returns the process's one instance, opened on the application
 * context.
 */
public abstract class AppDatabase extends RoomDatabase {

    static volatile AppDatabase instance;

    public abstract SnapshotDao snapshots();

    public abstract UserDao users();

    public static AppDatabase get(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                            "uc_snapshot.db").build();
                }
            }
        }
        return instance;
    }
}
