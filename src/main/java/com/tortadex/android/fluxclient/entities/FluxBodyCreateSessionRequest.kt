package com.tortadex.android.fluxclient.entities

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FluxBodyCreateSessionRequest(
    val data: Map<String, String>? = null,
    val currentLocation: LocationRequest? = null,
) {
    companion object {
        /**
         * Builds a new request that keeps data and replaces currentLocation; the passed request is
         * left unchanged.
         */
        fun withCurrentLocation(
            request: FluxBodyCreateSessionRequest,
            currentLocation: LocationRequest?,
        ) = with(request) {
            FluxBodyCreateSessionRequest(data, currentLocation)
        }
    }
}
