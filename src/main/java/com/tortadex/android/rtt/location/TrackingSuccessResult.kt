/*
 * Wraps a delivered location, or other data, as a successful result.
 */
package com.tortadex.android.rtt.location

internal data class TrackingSuccessResult(val data:Any?): LocationRequest() {
    override fun toString(): String = "Success(data=$data)"
}
