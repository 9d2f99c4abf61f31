/*
 * Event payload for TOGGLE_GROUP component events, naming the target group by its id.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * groupId is required and cannot be null.
 */
@Model
@ComponentEventType(eventType = "TOGGLE_GROUP")
data class ToggleGroup(val groupId: String) : ComponentEvent(
    "TOGGLE_GROUP"
)
