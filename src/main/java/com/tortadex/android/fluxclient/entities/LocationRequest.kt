package com.tortadex.android.fluxclient.entities

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The device location sent with a flow request: coordinates, accuracy in metres and the fix time
 * in milliseconds.
 */
@Model
data class LocationRequest(
    val lat: Double,
    val lng: Double,
    val accuracy: Float,
    val timestamp: Long
)
