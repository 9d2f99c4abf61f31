// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the callback told when the tracking consent changes. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.privacy;

public interface a {

    /** Called with the previous and the new consent. */
    void a(TrackingConsent previous, TrackingConsent current);
}
