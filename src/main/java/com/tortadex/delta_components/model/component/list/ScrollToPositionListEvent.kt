/*
 * Event payload for SCROLL_TO_POSITION_LIST component events, holding an optional position and an
 * animation flag.
 */
package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * position is a String, not a number, and defaults to null.
 */
@Model
@ComponentEventType(eventType = "SCROLL_TO_POSITION_LIST")
data class ScrollToPositionListEvent(
    val position: String? = null,
    val animateScroll: Boolean,
) : ComponentEvent(
    "SCROLL_TO_POSITION_LIST"
)
