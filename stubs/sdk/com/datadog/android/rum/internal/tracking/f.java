// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the strategy that tracks the user's actions (taps, scrolls, swipes) on an app's windows.
// A monitoring service: it records nothing and sends nothing.
package com.datadog.android.rum.internal.tracking;

public interface f {
    /** The gestures tracker the strategy hands the windows' touch events to. */
    com.datadog.android.rum.internal.instrumentation.gestures.a getGesturesTracker();
}
