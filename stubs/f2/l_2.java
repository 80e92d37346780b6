// Replacement of a generated-name helper class: text tests.
package f2;

public final class l_2 {
    private l_2() {
    }

    /** Whether the text starts with the prefix. */
    public static boolean m0(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
