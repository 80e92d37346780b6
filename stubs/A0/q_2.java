// Replacement of the database library's generated-name class: the open-helper callback that
// creates a new file's schema and checks an existing one on every open.
package A0;

import androidx.room.c_2;
import androidx.room.r_2;
import androidx.room.s_2;

import i0.a_2;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class q_2 {
    private final r_2 delegate;

    public q_2(c_2 configuration, r_2 delegate) {
        this.delegate = delegate;
    }

    public int version() {
        return delegate.version;
    }

    public void onCreate(a_2 db) {
        delegate.createAllTables(db);
        delegate.onCreate(db);
    }

    /** No migration exists, so any change of version fails. */
    public void onVersionChange(int oldVersion, int newVersion) {
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                + " is required but none exists");
    }

    public void onOpen(a_2 db) {
        s_2 result;
        try {
            result = delegate.onValidateSchema(db);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!result.valid) {
            throw new IllegalStateException("The database schema does not match: " + result.message);
        }
        delegate.onOpen(db);
    }
}
