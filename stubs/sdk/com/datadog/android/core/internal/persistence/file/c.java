// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the SDK's safe file helpers, which answer false or null where the
// file system refuses (a SecurityException) instead of throwing.
package com.datadog.android.core.internal.persistence.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class c {

    private c() {
    }

    /** Whether the file or folder exists. */
    public static boolean d(final File file) {
        try {
            return file.exists();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Whether it is a plain file. */
    public static boolean e(final File file) {
        try {
            return file.isFile();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The files of a folder, or null when it is no folder or cannot be listed. */
    public static File[] g(final File folder) {
        try {
            return folder.listFiles();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The file's text (UTF-8), or null when it is missing or cannot be read. */
    public static String k(final File file) {
        try {
            if (!file.exists()) {
                return null;
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
