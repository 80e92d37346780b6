/*
 * An immutable holder of one LocaleListWrapper. EMPTY is a single shared instance, built once when
 * the class loads.
 */
package locale;

import android.os.LocaleList;

/**
 * A set of app locales; EMPTY means none were chosen.
 */
public final class AppLocales {

    public static final AppLocales EMPTY = new AppLocales(new LocaleListWrapper(LocaleList.getEmptyLocaleList()));

    public final LocaleListWrapper wrapper;

    public AppLocales(LocaleListWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
