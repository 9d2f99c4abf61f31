package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Evaluates the value of an extra key and executes a specific event for matching values.
 *
 * @param extraKey The key to search in the extra bundle.
 * @param valueEvent A map of values associated with specific events to execute.
 * @param onFalseEvent The event to execute if no values match.
 */

@StepEventType(eventType = ExtraBifurcationEvent.EVENT_NAME)
@Model
public data class ExtraBifurcationEvent(
    val extraKey: String,
    val valueEvent: Map<String, String>,
    val onFalseEvent: String? = null
) : StepEvent(eventType = EVENT_NAME) {
    public companion object {
        /**
         * Single source for the registered type and the StepEvent name; renaming it changes the
         * type string that payloads must carry.
         */
        public const val EVENT_NAME: String = "EXTRA_BIFURCATION_EVENT"
    }
}
