/*
 * Static state shared by all delegates. The set holds weak references, so listed delegates can
 * still be garbage-collected. localesSynced is volatile, so it can be read without a lock.
 */
package compat;

import android.util.ArraySet;

import locale.AppLocales;

import java.lang.ref.WeakReference;

/**
 * The state shared by all delegates: the live ones, the locales the app asked for, and whether
 * the stored locales were synced with the system.
 */
public abstract class Delegate {

    /** Weak references to the live delegates; guard with the set itself. */
    public static final ArraySet<WeakReference<Delegate>> activeDelegates = new ArraySet<>();

    public static AppLocales requestedLocales;

    public static volatile boolean localesSynced;
}
