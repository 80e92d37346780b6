/*
 * A final box around one platform LocaleList, stored unchecked.
 */
package locale;

import android.os.LocaleList;

public final class LocaleListWrapper {

    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }
}
