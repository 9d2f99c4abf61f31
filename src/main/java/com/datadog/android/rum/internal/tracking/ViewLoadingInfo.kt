package com.datadog.android.rum.internal.tracking

/**
 * Loading state of one tracked view, kept by the view-timing holder (mlkit sdkinternal `b`, kind 5):
 * [loadingStart] when loading started (nanos, null when not loading), [loadingTime] the measured loading time, [firstLoad]
 * whether this is the view's first load, [loadedOnce] whether it has finished loading once.
 */
class ViewLoadingInfo(
    @JvmField var loadingStart: Long?,
) {
    @JvmField
    var loadingTime: Long = 0L

    @JvmField
    var firstLoad: Boolean = true

    @JvmField
    var loadedOnce: Boolean = false
}
