/*
 * Iterates an ArraySet by position from 0 and reads size on every hasNext. remove is not
 * overridden, so it keeps Iterator's default.
 */
package collection;

import android.util.ArraySet;

import java.util.Iterator;

/**
 * Walks an ArraySet by index.
 */
public final class CompactSetIterator<E> implements Iterator<E> {

    private final ArraySet<E> set;
    private int index;

    public CompactSetIterator(ArraySet<E> set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        return index < set.size();
    }

    @Override
    public E next() {
        return set.valueAt(index++);
    }
}
