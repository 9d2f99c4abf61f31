// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the writer of one kind of event into a batch. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.v2.core.internal.storage;

public interface l {

    /** Writes the element through the batch writer; false when it was not written. */
    boolean i(com.datadog.android.v2.api.a writer, Object element);
}
