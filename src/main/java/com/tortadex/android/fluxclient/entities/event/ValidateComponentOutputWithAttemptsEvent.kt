/*
 * Holds, as a serializable step event, a validation id, an output key, expected values, an attempt
 * limit, an expiry time and three event keys, and passes a fixed key up to StepEvent; ignoreCase
 * defaults to true.
 */
package com.tortadex.android.fluxclient.entities.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = "VALIDATE_COMPONENT_OUTPUT_WITH_ATTEMPTS")
@Model
data class ValidateComponentOutputWithAttemptsEvent(
    val validationId: String,
    val outputKey: String,
    val expectedValues: List<String>,
    val maxAttempts: Int,
    val eventKeySuccess: String,
    val eventKeyError: String,
    val eventKeyReachMaxAttempts: String,
    val ignoreCase: Boolean = true,
    val timeToExpiredAttempts: Long
) : StepEvent(EVENT_KEY) {
    companion object {
        /**
         * This is the same string as the StepEventType annotation on the class, written
         * separately, so changing only one makes them differ.
         */
        private const val EVENT_KEY = "VALIDATE_COMPONENT_OUTPUT_WITH_ATTEMPTS"
    }
}
