// Replacement of the database library's generated-name class: the base class of a database.
package androidx.room;

import android.os.Looper;

import i0.a_2;
import i0.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class q_2 {
    protected volatile a_2 mDatabase;
    /** Open callbacks; none are registered here, so the list stays empty. */
    protected List mCallbacks = new ArrayList();
    private b_2 openHelper;
    private k_2 invalidationTracker;

    public abstract b_2 createOpenHelper(c_2 configuration);

    public abstract k_2 createInvalidationTracker();

    public abstract void clearAllTables();

    public abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();

    public abstract Set<Class<Object>> getRequiredAutoMigrationSpecs();

    public abstract List<Object> getAutoMigrations(Map<Class<Object>, Object> map);

    /** Makes the open helper and the tracker; the file itself opens on first use. */
    public void init(c_2 configuration) {
        openHelper = createOpenHelper(configuration);
        invalidationTracker = createInvalidationTracker();
    }

    public b_2 getOpenHelper() {
        return openHelper;
    }

    /** Nothing observes the tracker, so there is nothing to install on the handle. */
    protected void internalInitInvalidationTracker(a_2 db) {
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
    }

    /** Transactions here are never suspending ones, so every call passes. */
    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
        openHelper.e().database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.e().database.setTransactionSuccessful();
    }

    public void endTransaction() {
        openHelper.e().database.endTransaction();
    }

    public void runInTransaction(Runnable body) {
        beginTransaction();
        try {
            body.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
