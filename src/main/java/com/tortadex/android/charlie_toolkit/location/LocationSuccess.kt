/*
 * Successful outcome of getLocation, which stores the obtained Location in data.
 */
package com.tortadex.android.charlie_toolkit.location

data class LocationSuccess(val data: Any?) : LocationResult2() {
    override fun toString(): String = "Success(data=$data)"
}
