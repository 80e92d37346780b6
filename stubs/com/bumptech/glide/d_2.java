// Replacement of a generated-name helper class: closing with a pending failure, and finishing a
// set.
package com.bumptech.glide;

import N1.b_2;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public final class d_2 {
    private d_2() {
    }

    /** Closes; a failure while closing is added to the first one instead of replacing it. */
    public static void g(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }

    /** The finished set, which can no longer change. */
    public static <E> Set<E> b(b_2<E> builder) {
        return Collections.unmodifiableSet(builder);
    }
}
