/*
 * Each constructor registers the new delegate under the set's lock, as Delegate requires, because
 * ArraySet is not thread-safe.
 */
package compat;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A delegate for one context. Each one made joins Delegate.activeDelegates.
 */
public class DelegateImpl extends Delegate {

    public final Context context;

    public DelegateImpl(Context context) {
        this.context = context;
        synchronized (activeDelegates) {
            activeDelegates.add(new WeakReference<>(this));
        }
    }
}
