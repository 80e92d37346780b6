// Replacement of the database library's generated-name class: the open helper over
// SQLiteOpenHelper, handing its events to the callback.
package j0;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import A0.q_2;

import i0.a_2;
import i0.b_2;

public final class h extends SQLiteOpenHelper implements b_2 {
    private final q_2 callback;
    private volatile a_2 handle;

    public h(Context context, String name, q_2 callback) {
        super(context, name, null, callback.version());
        this.callback = callback;
    }

    /** One handle per open database, so every caller sees the same one. */
    private a_2 wrap(SQLiteDatabase database) {
        a_2 current = handle;
        if (current == null || current.database != database) {
            current = new a_2(database);
            handle = current;
        }
        return current;
    }

    @Override
    public a_2 e() {
        return wrap(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onVersionChange(oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onVersionChange(oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(wrap(db));
    }
}
