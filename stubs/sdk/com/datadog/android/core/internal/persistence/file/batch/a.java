// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the orchestrator of the batch files in a folder. A monitoring
// service: it keeps what it is given where a caller reads it back and sends nothing.
package com.datadog.android.core.internal.persistence.file.batch;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.Regex;

public final class a {

    /** Batch files are named by the time they were created: digits only. */
    public static final Regex k = new Regex("\\d+");

    /** The folder the batch files are written in. */
    public final File rootDir;

    /** The batch files already seen, so a listing accepts them without checking again. */
    public final Map<File, Object> i = new ConcurrentHashMap<>();

    public a(final File rootDir) {
        this.rootDir = rootDir;
    }
}
