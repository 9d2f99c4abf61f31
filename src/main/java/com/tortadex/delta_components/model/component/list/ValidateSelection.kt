/*
 * Event payload for VALIDATE_LIST_SELECTION component events, holding two required strings,
 * eventOnEmpty and eventOnSelection.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Neither string is nullable or has a default.
 */
@Model
@ComponentEventType(eventType = "VALIDATE_LIST_SELECTION")
data class ValidateSelection(
    val eventOnEmpty: String,
    val eventOnSelection: String
) : ComponentEvent("VALIDATE_LIST_SELECTION")
