// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): a writer that hands each element to its delegate writer on a
// background executor. A monitoring service: it keeps what it is given where a caller reads it back and
// sends nothing.
package com.datadog.android.core.internal.persistence.file.advanced;

import java.util.concurrent.ExecutorService;

public final class g {

    /** Writes one element. */
    public interface Writer {
        void a(Object element);
    }

    /** The writer each element is handed to. */
    public final Writer a;
    public final ExecutorService executor;

    public g(final Writer delegate, final ExecutorService executor) {
        this.a = delegate;
        this.executor = executor;
    }
}
