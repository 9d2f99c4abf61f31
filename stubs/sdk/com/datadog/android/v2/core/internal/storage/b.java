// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the id of a stored event batch (the app only passes it on). A monitoring
// service: it keeps what it is given where a caller reads it back and sends nothing.
package com.datadog.android.v2.core.internal.storage;

public final class b {
}
