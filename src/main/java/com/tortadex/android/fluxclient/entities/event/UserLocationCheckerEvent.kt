/*
 * Step event of type USER_LOCATION_CHECKER_EVENT, carrying coordinates, an integer radio, an
 * inside flag, success and error event ids and an optional tracking model.
 */
package com.tortadex.android.fluxclient.entities.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.tortadex.delta_components.model.event.track.MelidataEventModel
import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = "USER_LOCATION_CHECKER_EVENT")
@Model
data class UserLocationCheckerEvent(
    val latitude: Double,
    val longitude: Double,
    val radio: Int,
    val eventIdSuccess: String,
    val eventIdError: String,
    val inside: Boolean,
    val track: MelidataEventModel?,
) : StepEvent("USER_LOCATION_CHECKER_EVENT") {
    companion object {
        /**
         * Compile-time constant key that other classes can read without an instance.
         */
        const val ERROR_TYPE_KEY = "error_type"
    }
}
