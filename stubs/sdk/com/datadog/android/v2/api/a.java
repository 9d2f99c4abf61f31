// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the batch writer an event writer writes into. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.v2.api;

public interface a {

    /** Writes one serialized event, with its optional metadata; false when it was not written. */
    boolean a(byte[] event, byte[] eventMetadata);
}
