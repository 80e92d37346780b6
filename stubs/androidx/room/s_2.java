// Replacement of the database library's generated-name class: the result of a schema check.
package androidx.room;

public final class s_2 {
    public final String message;
    public final boolean valid;

    public s_2(String message, boolean valid) {
        this.message = message;
        this.valid = valid;
    }
}
