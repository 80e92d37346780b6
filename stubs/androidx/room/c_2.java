// Replacement of the database library's generated-name class: the database configuration.
package androidx.room;

import android.content.Context;

public final class c_2 {
    /** The context the database file is opened in. */
    public final Context a;

    public c_2(Context a) {
        this.a = a;
    }
}
