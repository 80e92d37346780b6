// Replacement of the database library's generated-name interface: an open helper.
package i0;

public interface b_2 {
    /** Opens the database for writing, creating or checking it on first use. */
    a_2 e();
}
