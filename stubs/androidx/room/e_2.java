// Replacement of the database library's generated-name class: an insert adapter that binds one
// entity per execution of its shared statement.
package androidx.room;

public abstract class e_2<T> extends v_2 {

    public e_2(q_2 database) {
        super(database);
    }

    public abstract void bind(i0.e_2 statement, T entity);

    /** Returns the new row's id. */
    public final long insertAndReturnId(T entity) {
        i0.e_2 statement = acquire();
        try {
            bind(statement, entity);
            return statement.statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public final void insert(Iterable<? extends T> entities) {
        i0.e_2 statement = acquire();
        try {
            for (T entity : entities) {
                bind(statement, entity);
                statement.statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }
}
