// Replacement of the database library's generated-name class: the open-helper delegate that a
// generated database implements to create and check its schema.
package androidx.room;

import i0.a_2;

import java.io.IOException;

public abstract class r_2 {
    public final int version;

    public r_2(int version) {
        this.version = version;
    }

    public abstract void createAllTables(a_2 db);

    public abstract void dropAllTables(a_2 db);

    public abstract void onCreate(a_2 db);

    public abstract void onOpen(a_2 db);

    public abstract void onPreMigrate(a_2 db) throws IOException;

    public abstract void onPostMigrate(a_2 db);

    public abstract s_2 onValidateSchema(a_2 db) throws IOException;
}
