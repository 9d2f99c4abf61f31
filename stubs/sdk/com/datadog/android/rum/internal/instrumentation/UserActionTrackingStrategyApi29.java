// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the user action tracking of Android 10 (API 29) and later, which hooks each
// activity's window when it is created. A monitoring service: it keeps its gestures tracker and sends nothing.
package com.datadog.android.rum.internal.instrumentation;

import com.datadog.android.rum.internal.instrumentation.gestures.a;

public final class UserActionTrackingStrategyApi29 implements com.datadog.android.rum.internal.tracking.f {
    private final a gesturesTracker;

    public UserActionTrackingStrategyApi29(final a gesturesTracker) {
        this.gesturesTracker = gesturesTracker;
    }

    @Override
    public a getGesturesTracker() {
        return gesturesTracker;
    }
}
