// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the handler of the crash data the native crash reporter leaves
// in a folder (the crash log, the last RUM view, the user and network information). A monitoring service:
// it keeps what it is given where a caller reads it back and sends nothing.
package com.datadog.android.rum.internal.ndk;

import com.datadog.android.core.internal.persistence.file.c;
import com.datadog.android.v2.api.InternalLogger;
import com.datadog.android.v2.api.i;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public final class b {

    /** Reads the records of a file. */
    public interface Reader {
        List<byte[]> a(File file);
    }

    /** Reads a whole file as one record; a file that cannot be read has none. */
    public static final Reader WHOLE_FILE = file -> {
        try {
            return Collections.singletonList(Files.readAllBytes(file.toPath()));
        } catch (IOException | SecurityException e) {
            return Collections.emptyList();
        }
    };

    /** The folder the native crash reporter writes in. */
    public final File i;
    /** Reads the last RUM view file. */
    public final Reader g;
    /** Reads the user and network information files. */
    public final Reader h;
    public final InternalLogger f;
    /** What the last read found: the RUM view event, the user information, the crash log, the network information. */
    public String j;
    public String k;
    public String l;
    public String m;
    /** The crash log of the last crash handled. */
    public String handledCrashLog;

    public b(final File crashDataDirectory, final Reader rumFileReader, final Reader envFileReader,
             final InternalLogger internalLogger) {
        this.i = crashDataDirectory;
        this.g = rumFileReader;
        this.h = envFileReader;
        this.f = internalLogger;
    }

    /** The file's records joined as text, or null when it has none. */
    public String e(final File file, final Reader reader) {
        final List<byte[]> records = reader.a(file);
        if (records.isEmpty()) {
            return null;
        }
        final StringBuilder text = new StringBuilder();
        for (final byte[] record : records) {
            text.append(new String(record, StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    /** Deletes the crash data that was read. */
    public void b() {
        if (c.d(i)) {
            final File[] files = c.g(i);
            if (files != null) {
                for (final File file : files) {
                    file.delete();
                }
            }
        }
    }

    /** Handles the crash read last: it is kept as handled, nothing is sent, and the data read is cleared. */
    public static void a(final b handler, final i sdkCore) {
        handler.handledCrashLog = handler.l;
        handler.j = null;
        handler.k = null;
        handler.l = null;
        handler.m = null;
    }
}
