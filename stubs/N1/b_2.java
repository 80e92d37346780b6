// Replacement of a generated-name helper class: a set that is filled, then finished.
package N1;

import java.util.LinkedHashSet;

public final class b_2<E> extends LinkedHashSet<E> {
}
