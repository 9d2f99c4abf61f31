// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): reads a stored event back into its model. A monitoring service: it keeps
// what it is given where a caller reads it back and sends nothing.
package com.datadog.android.core.internal.persistence;

public interface Deserializer<P, R> {

    /** The model read from {@code model}, or null when it cannot be read. */
    R deserialize(P model);
}
