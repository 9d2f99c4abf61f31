package com.datadog.android.rum.internal.tracking

/**
 * Loading state of one tracked view, kept by the view-timing holder (mlkit sdkinternal `b`, kind 5):
 * [a] when loading started (nanos, null when not loading), [b] the measured loading time, [c]
 * whether this is the view's first load, [d] whether it has finished loading once.
 */
class g(
    @JvmField var a: Long?,
) {
    @JvmField
    var b: Long = 0L

    @JvmField
    var c: Boolean = true

    @JvmField
    var d: Boolean = false
}
