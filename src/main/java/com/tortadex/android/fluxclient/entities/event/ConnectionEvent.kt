/*
 * Step event of type CONNECTION_EVENT, carrying a connection id and optional string outputs.
 */
package com.tortadex.android.fluxclient.entities.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = "CONNECTION_EVENT")
@Model
data class ConnectionEvent(
    val connectionId: String,
    val cacheable: Boolean? = false,
    val outputs: Map<String, String>? = null,
) : StepEvent("CONNECTION_EVENT")
