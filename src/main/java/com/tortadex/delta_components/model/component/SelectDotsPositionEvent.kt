/*
 * Defines the SELECT_DOTS_TO_POSITION_LIST event, which carries an optional position held as a
 * string. The same type string appears in the annotation and in the superclass argument.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

@ComponentEventType(eventType = "SELECT_DOTS_TO_POSITION_LIST")
@Model
data class SelectDotsPositionEvent(val position: String? = null) : ComponentEvent("SELECT_DOTS_TO_POSITION_LIST")
