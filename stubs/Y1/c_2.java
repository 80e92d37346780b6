// Replacement of a generated-name helper class: null checks on parameters and values.
package Y1;

import java.util.Objects;

public final class c_2 {
    private c_2() {
    }

    /** Fails when a parameter is null. */
    public static void e(Object value, String name) {
        Objects.requireNonNull(value, "Parameter specified as non-null is null: " + name);
    }

    /** Fails when a value is null. */
    public static void d(Object value, String name) {
        Objects.requireNonNull(value, name + " must not be null");
    }
}
