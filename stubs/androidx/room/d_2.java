// Replacement of the database library's generated-name class: an update adapter.
package androidx.room;

public abstract class d_2<T> extends v_2 {

    public d_2(q_2 database) {
        super(database);
    }

    public abstract void bind(i0.e_2 statement, T entity);

    /** Returns the number of rows changed. */
    public final int handle(T entity) {
        i0.e_2 statement = acquire();
        try {
            bind(statement, entity);
            return statement.k();
        } finally {
            release(statement);
        }
    }
}
