/*
 * Defines the SELECT_MARKER_TO_POSITION_LIST event with an optional position string. The
 * animateScroll flag has no default, so every construction must supply it.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType

@ComponentEventType(eventType = "SELECT_MARKER_TO_POSITION_LIST")
data class SelectMarkerToPositionEvent(
        val position: String? = null,
        val animateScroll: Boolean
) : ComponentEvent("SELECT_MARKER_TO_POSITION_LIST")
