// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the provider of the current tracking consent. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.internal.privacy;

import com.datadog.android.privacy.TrackingConsent;

public interface a {

    /** The current consent. */
    TrackingConsent b();

    /** Sets the consent. */
    void l(TrackingConsent consent);

    /** Registers a callback told of consent changes. */
    void d(com.datadog.android.privacy.a callback);

    /** Unregisters every callback. */
    void a();
}
