// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the provider of the current user information. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.internal.user;

import com.datadog.android.v2.api.context.g;

public interface b {

    void a(g userInfo);

    g d();
}
