package com.cyritix.web.db;

import android.content.Context;

import androidx.room.c_2;
import androidx.room.q_2;

/**
 * The snapshot database. get returns the process's one instance, opened on the application
 * context.
 */
public abstract class AppDatabase extends q_2 {

    static volatile AppDatabase instance;

    public abstract SnapshotDao snapshots();

    public abstract UserDao users();

    public static AppDatabase get(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    AppDatabase database = new AppDatabase_Impl();
                    database.init(new c_2(context.getApplicationContext()));
                    instance = database;
                }
            }
        }
        return instance;
    }
}
