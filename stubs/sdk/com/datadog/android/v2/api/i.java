// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the SDK core that features and the app talk to. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.v2.api;

import com.datadog.android.v2.api.context.g;

public interface i {

    /** Sets the user information attached from now on. */
    void a(g userInfo);

    /** Turns on the SDK's own verbose logs. */
    void c();
}
