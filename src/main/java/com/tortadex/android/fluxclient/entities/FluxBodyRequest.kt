/*
 * Request body model with every field nullable and defaulted to null; withCurrentLocation yields a
 * copy that differs only in location.
 */
package com.tortadex.android.fluxclient.entities

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FluxBodyRequest(
    val nextStep: String? = null,
    val sessionId: String? = null,
    val navigation: List<String>? = null,
    val outputs: Map<String, Any>? = null,
    val currentLocation: LocationRequest? = null,
    val data: Map<String, Any>? = null,
) {
    /**
     * Passes the other fields by position in declaration order, so reordering constructor
     * parameters means updating this call.
     */
    fun withCurrentLocation(currentLocation: LocationRequest?) =
        FluxBodyRequest(nextStep, sessionId, navigation, outputs, currentLocation, data)
}
