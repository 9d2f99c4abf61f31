package com.tortadex.android.fluxclient.entities

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FluxBodyCreateSessionRequest(
    val data: Map<String, Any>? = null,
    val currentLocation: LocationRequest? = null,
) {
    /**
     * Builds a new request that keeps data and replaces currentLocation; this request is left
     * unchanged.
     */
    fun withCurrentLocation(
        currentLocation: LocationRequest?,
    ) = FluxBodyCreateSessionRequest(data, currentLocation)
}
