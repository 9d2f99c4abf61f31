/*
 * Defines an event that carries an error message under the SHOW_ERROR_MESSAGE type.
 */
package com.tortadex.scan.model

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The type string is written in the annotation and in the superclass call; keep both the same.
 */
@Model
@ComponentEventType(eventType = "SHOW_ERROR_MESSAGE")
data class ShowErrorMessageEvent(val message: String):
    ComponentEvent(eventType = "SHOW_ERROR_MESSAGE")
