/*
 * A static forwarder to LocaleList.forLanguageTags; the private constructor blocks instances.
 */
package compat;

import android.os.LocaleList;

public final class LocaleListHelper {

    private LocaleListHelper() {
    }

    /** Comma-separated language tags, such as "fr-FR,de"; an empty string gives an empty list. */
    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
