// Replacement of the database library's generated-name class: a statement compiled once and
// shared between calls; a call that finds it in use gets a fresh one.
package androidx.room;

import i0.e_2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class v_2 {
    protected final q_2 database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile e_2 shared;

    public v_2(q_2 database) {
        this.database = database;
    }

    public abstract String createQuery();

    private e_2 compile() {
        return new e_2(database.getOpenHelper().e().database.compileStatement(createQuery()));
    }

    public e_2 acquire() {
        if (!inUse.compareAndSet(false, true)) {
            return compile();
        }
        if (shared == null) {
            shared = compile();
        }
        return shared;
    }

    public void release(e_2 statement) {
        if (statement == shared) {
            inUse.set(false);
        } else {
            statement.statement.close();
        }
    }
}
