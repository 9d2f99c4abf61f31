/*
 * Failure outcome of getLocation, naming the LocationError that stopped it.
 */
package com.tortadex.android.charlie_toolkit.location

data class LocationFailure(val error: LocationError) : LocationResult2() {
    override fun toString(): String = "Error(error=$error)"
}
