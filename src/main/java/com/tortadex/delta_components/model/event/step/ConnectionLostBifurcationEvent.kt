/*
 * Step event carrying one string, eventIfConnectionLost; EVENT_NAME feeds both the annotation and
 * the base constructor, so the two type strings match.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = ConnectionLostBifurcationEvent.EVENT_NAME)
@Model
data class ConnectionLostBifurcationEvent(
    val eventIfConnectionLost: String
) : StepEvent(EVENT_NAME) {
    companion object {
        const val EVENT_NAME = "CONNECTION_LOST_BIFURCATION_EVENT"
    }
}
