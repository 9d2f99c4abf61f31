/*
 * Pairs an outputKey with a valueEvent map from string keys to event names, plus an optional
 * onFalseEvent that defaults to null.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(OutputBifurcationEvent.EVENT_NAME)
@Model
data class OutputBifurcationEvent(
    val outputKey: String,
    val valueEvent: Map<String, String>,
    val onFalseEvent: String? = null,
) : StepEvent(EVENT_NAME) {

    companion object {
        const val EVENT_NAME = "OUTPUT_BIFURCATION_EVENT"
    }
}
