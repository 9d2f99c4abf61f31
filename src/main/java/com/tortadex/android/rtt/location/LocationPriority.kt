/*
 * Maps each tracking priority to the Play Services request priority constant. FusedLocationTracker
 * passes that constant to the client.
 */
package com.tortadex.android.rtt.location

import com.google.android.gms.location.LocationRequest

/**
 * LocationManagerTracker ignores value and chooses providers from the constant itself.
 */
enum class LocationPriority(val value:Int) {
    HIGH_ACCURACY(LocationRequest.PRIORITY_HIGH_ACCURACY),
    BALANCED_POWER_ACCURACY(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
    LOW_POWER(LocationRequest.PRIORITY_LOW_POWER),
    NO_POWER(LocationRequest.PRIORITY_NO_POWER)
}
