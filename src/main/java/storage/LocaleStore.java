/*
 * Reads the stored tag string in one call. A missing file gives an empty string; otherwise the
 * whole file is decoded as UTF-8 and trimmed, so a trailing newline is dropped. Read failures
 * surface as UncheckedIOException, so callers handle no checked exception.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's stored locales: comma-separated language tags in one text file in the app's files
 * dir.
 */
public final class LocaleStore {

    public static final String FILE_NAME = "app_locales";

    private LocaleStore() {
    }

    /** The stored tags, or an empty string when nothing is stored. */
    public static String readLocales(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
