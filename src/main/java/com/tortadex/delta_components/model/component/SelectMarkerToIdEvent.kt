/*
 * Defines the SELECT_MARKER_TO_ID_LIST event with an optional itemId. Callers must always pass
 * animateScroll because it has no default.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType

@ComponentEventType(eventType = "SELECT_MARKER_TO_ID_LIST")
data class SelectMarkerToIdEvent(
        val itemId: String? = null,
        val animateScroll: Boolean
) : ComponentEvent("SELECT_MARKER_TO_ID_LIST")
