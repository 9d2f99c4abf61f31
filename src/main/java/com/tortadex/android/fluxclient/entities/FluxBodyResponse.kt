/*
 * Response body model where currentStep can be reassigned and steps is a mutable map, so holders
 * can change both in place.
 */
package com.tortadex.android.fluxclient.entities

import com.tortadex.android.fluxclient.entities.step.FluxStep
import com.tortadex.android.golf.event.geofence.GeofenceData
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FluxBodyResponse(
    val sessionId: String,
    var currentStep: String,
    val steps: MutableMap<String, FluxStep>?,
    private val geofence: GeofenceData?,
)
