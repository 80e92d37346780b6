/*
 * Casts the Object to LocaleManager at call time, so callers never name that API 33 class
 * themselves. A non-LocaleManager argument throws ClassCastException.
 */
package compat;

import android.app.LocaleManager;
import android.os.LocaleList;

/**
 * Calls on the platform LocaleManager (API 33+), which callers hold as an Object.
 */
public final class LocaleManagerHelper {

    private LocaleManagerHelper() {
    }

    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
