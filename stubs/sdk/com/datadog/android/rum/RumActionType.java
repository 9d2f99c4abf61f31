// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the type of a RUM user action. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum;

public enum RumActionType {
    TAP, SCROLL, SWIPE, CLICK, BACK, CUSTOM
}
