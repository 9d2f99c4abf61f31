/*
 * Wraps a LocationError as a failed result delivered to listeners.
 */
package com.tortadex.android.rtt.location

internal data class TrackingErrorResult(val error: LocationError):LocationRequest() {
    override fun toString(): String = "Error(error=$error)"
}
